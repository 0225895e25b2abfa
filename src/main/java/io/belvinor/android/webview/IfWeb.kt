/*
 * Sets up a WebView for an activity from a Builder. It attaches a helper, wraps the chrome and
 * page clients in delegating clients, and follows the activity's lifecycle to resume, pause and
 * destroy the view. Each optional Builder part left null falls back to a default instance.
 */
package io.belvinor.android.webview

import android.app.Activity
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import hybrid.HybridBridge
import web.chrome.DelegatingWebChromeClient
import web.chrome.FileChooserChromeClient
import web.WebHelper
import web.client.BaseWebViewClient
import webclient.DelegatingWebViewClient
import app.webui.WebUiHost
import app.webui.WebUiStyle

class IfWeb(val config: Builder) : LifecycleObserver {

    var activity: Activity

    /**
     * Null when the builder has no bridge host; otherwise a WebUiStyle over that host.
     */
    var jsBridge: WebUiStyle?

    val webView: WebView
        get() = config.webView

    /**
     * Attaching the helper reads the builder's lateinit webView, so it must be set before
     * construction or this throws UninitializedPropertyAccessException.
     */
    init {
        activity = config.activity

        (config.webHelper ?: WebHelper()).attach(webView)

        webView.webChromeClient = (config.chromeClient ?: FileChooserChromeClient()).let { delegate ->
            DelegatingWebChromeClient(delegate)
        }
        // Same fallback and wrapping for the view client, with BaseWebViewClient as default.
        webView.webViewClient = (config.webViewClient ?: BaseWebViewClient()).let { delegate ->
            DelegatingWebViewClient(delegate)
        }
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(this)

        jsBridge = config.bridge?.let { hostApi ->
            WebUiStyle(hostApi)
        }
    }

    /**
     * Fires only if init could register on the activity as a LifecycleOwner. resumeTimers acts on
     * every WebView in the process, not just this one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        webView.onResume()
        webView.resumeTimers()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        webView.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Teardown errors are swallowed, so a failing destroy cannot escape the lifecycle
        // callback.
        runCatching {
            webView.removeAllViews()
            webView.destroy()
        }
    }

    class Builder(activity: FragmentActivity) {
        lateinit var webView: WebView
        var webViewClient: BaseWebViewClient? = null
        var chromeClient: FileChooserChromeClient? = null
        var webHelper: WebHelper? = null
        var bridge: WebUiHost? = null
        var urlInterceptor: HybridBridge? = null
        var urlFilter: (String) -> Boolean = NoOpUrlFilter
        var activity: Activity = activity
    }
}
