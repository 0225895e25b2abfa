/*
 * Handles WebView file selection by storing the page's path callback in a static slot on
 * FileValueCallbackActivity and starting that activity with the chooser intent under the "data"
 * extra. Returning true tells WebView the callback will be answered later.
 */
package web.chrome

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import io.belvinor.android.webview.page.FileValueCallbackActivity

open class FileChooserChromeClient : WebChromeClient() {

  override fun onShowFileChooser(
    webView: WebView,
    filePathCallback: ValueCallback<Array<Uri?>>,
    fileChooserParams: FileChooserParams,
  ): Boolean {
    val fileCallback = FileValueCallbackActivity.fileCallback

    val context = webView.context
    val requestIntent: Intent = fileChooserParams.createIntent()

    // This replaces any callback still held from an earlier request.
    FileValueCallbackActivity.fileCallback = filePathCallback

    val callbackIntent = Intent(context, FileValueCallbackActivity::class.java)
      .putExtra("data", requestIntent)

    context.startActivity(callbackIntent)

    return true
  }
}
