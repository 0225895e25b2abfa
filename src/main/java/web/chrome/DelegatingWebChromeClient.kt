/*
 * Forwards each WebChromeClient callback it overrides to a replaceable delegate, so the client
 * attached to a WebView can stay fixed while behaviour changes by reassigning the delegate. Most
 * overrides pass their arguments and return values through unchanged. onReceivedTitle is the
 * exception, because it blanks titles that merely repeat the page URL before forwarding them. The
 * FileChooserChromeClient passed to the constructor is only the first delegate.
 */
package web.chrome

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class DelegatingWebChromeClient
constructor(
  delegate: FileChooserChromeClient,
) : WebChromeClient() {

  // Typed as the WebChromeClient base so any client can be assigned later, and each callback reads
  // it afresh, so a reassignment takes effect on the next call.
  var delegate: WebChromeClient = delegate

  override fun getDefaultVideoPoster(): Bitmap? {
    return delegate.defaultVideoPoster
  }

  override fun getVideoLoadingProgressView(): View? {
    return delegate.videoLoadingProgressView
  }

  override fun getVisitedHistory(callback: ValueCallback<Array<String>>?) {
    delegate.getVisitedHistory(callback)
  }

  override fun onCloseWindow(window: WebView?) {
    delegate.onCloseWindow(window)
  }

  // Whether the console message counts as handled is left entirely to the delegate's return value.
  override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
    return delegate.onConsoleMessage(consoleMessage)
  }

  override fun onCreateWindow(
      view: WebView?,
      isDialog: Boolean,
      isUserGesture: Boolean,
      resultMsg: Message?,
  ): Boolean {
    return delegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
  }

  override fun onGeolocationPermissionsHidePrompt() {
    delegate.onGeolocationPermissionsHidePrompt()
  }

  override fun onGeolocationPermissionsShowPrompt(
    origin: String,
    callback: GeolocationPermissions.Callback
  ) {
    delegate.onGeolocationPermissionsShowPrompt(origin, callback)
  }

  override fun onHideCustomView() {
    delegate.onHideCustomView()
  }

  override fun onJsAlert(
    view: WebView,
    url: String,
    message: String,
    result: JsResult,
  ): Boolean {
    return delegate.onJsAlert(view, url, message, result)
  }

  override fun onJsBeforeUnload(
    view: WebView?,
    url: String?,
    message: String?,
    result: JsResult?
  ): Boolean {
    return delegate.onJsBeforeUnload(view, url, message, result)
  }

  override fun onJsConfirm(
    view: WebView,
    url: String,
    message: String,
    result: JsResult,
  ): Boolean {
    return delegate.onJsConfirm(view, url, message, result)
  }

  override fun onJsPrompt(
    view: WebView,
    url: String,
    message: String,
    defaultValue: String,
    result: JsPromptResult,
  ): Boolean {
    return delegate.onJsPrompt(view, url, message, defaultValue, result)
  }

  override fun onPermissionRequest(request: PermissionRequest) {
    delegate.onPermissionRequest(request)
  }

  override fun onPermissionRequestCanceled(request: PermissionRequest) {
    delegate.onPermissionRequestCanceled(request)
  }

  override fun onProgressChanged(view: WebView, newProgress: Int) {
    delegate.onProgressChanged(view, newProgress)
  }

  override fun onReceivedIcon(view: WebView, icon: Bitmap) {
    delegate.onReceivedIcon(view, icon)
  }

  override fun onReceivedTitle(view: WebView, title: String) {
    val uri = view.url?.let { Uri.parse(it) }
    val httpsUrl = "${uri?.scheme ?: ""}://$title"
    if (title == view.url || httpsUrl == view.url) {
      // An empty title is sent in place of one that only restates the URL, so the delegate gets no
      // URL-like title text.
      delegate.onReceivedTitle(view, "")
    } else {
      delegate.onReceivedTitle(view, title)
    }
  }

  override fun onReceivedTouchIconUrl(view: WebView?, url: String?, precomposed: Boolean) {
    delegate.onReceivedTouchIconUrl(view, url, precomposed)
  }

  override fun onRequestFocus(view: WebView) {
    delegate.onRequestFocus(view)
  }

  override fun onShowCustomView(view: View, callback: CustomViewCallback) {
    delegate.onShowCustomView(view, callback)
  }

  override fun onShowFileChooser(
    webView: WebView,
    filePathCallback: ValueCallback<Array<Uri?>>,
    fileChooserParams: FileChooserParams,
  ): Boolean {
    // With the initial FileChooserChromeClient as delegate, this starts a separate activity and
    // returns true.
    return delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams)
  }
}
