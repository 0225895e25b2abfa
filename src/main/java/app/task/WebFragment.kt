/*
 * Hosts a web page in a fragment. Bundle arguments fill the fields, and the binding callback then
 * builds an IfWeb around the layout's WebView, registers two JavaScript bridges with their named
 * action handlers, applies page styling taken from the URL's query parameters, loads the URL and
 * sets up the toolbar. The fragment is itself the WebUiHost that the bridges are handed, and it
 * reloads the page on three event-bus events. A back press reaches the page only after
 * setPanBackEnabled(true) has stored a callback.
 */
package app.task

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import app.base.BaseBindingFragment
import app.explore.handler.GuideFlow
import app.hybrid.CloseActionHandler
import app.hybrid.HostHybridBridge
import app.hybrid.OpenHybridBridge
import app.hybrid.OpenUrlActionHandler
import app.hybrid.ToastActionHandler
import app.hybrid.WebUiActionHandler
import app.json.GsonHolder
import app.util.logDebug
import app.util.putAllFields
import app.webui.WebUiHost
import app.webui.WebUiStyle
import app.widget10.AppHelper
import app.widget10.setOnSingleClickListener
import bridge.JsBridge
import camera.RefreshEvent
import auth2.SessionMarker
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AppUtils
import hybrid.HybridBridge
import io.belvinor.android.box.databinding.FragmentWebBinding
import io.belvinor.android.webview.IfWeb
import io.belvinor.android.webview.IfWebMethodDispatcher
import io.belvinor.android.webview.IfWebUrlFilter
import io.belvinor.android.webview.hybrid.HybridHandlerFactory
import io.belvinor.android.webview.hybrid.method.HybridAction
import io.belvinor.android.webview.hybrid.scheme.ui.WebUiParam
import org.json.JSONObject
import permission.PermissionUiState
import org.greenrobot.eventbus.Subscribe

/**
 * 网页公用父类
 */
open class WebFragment : BaseBindingFragment<FragmentWebBinding>(), WebUiHost {
    /**
     * Filled from the "url" argument and loaded unchanged by the binding callback; it is empty
     * when the argument is missing.
     */
    protected var url: String = ""
    var showShare: Boolean = false
    var showToolbar = true
    var hybridEnabled = false
    var injectionCode: String? = null
    var simpleScript: String? = null
    var removeAllCookies: Boolean = false
    var needCheckAgreement: Boolean = true
    @JvmField var enabled: Boolean = true

    /**
     * Null until the binding callback runs; the back callback reads it only when a back press
     * happens.
     */
    private var web: IfWeb? = null
    /**
     * Non-null only while pan back is enabled.
     */
    private var backCallback: (() -> Unit)? = null

    override fun getBundleHandler(): Bundle.() -> Unit = ArgumentsReader(this)

    override fun allowsBackNavigation(): Boolean {
        logDebug(BackPressLogger)
        // Runs the stored callback if there is one and returns true exactly when a callback was
        // stored; with none, it returns false.
        return backCallback?.also { it.invoke() != null } != null
    }

    override fun createLoadingHelper(): GuideFlow {
        val activity = requireActivity()
        return object : GuideFlow(activity) {
            // Reads needCheckAgreement when asked, after the arguments have overwritten its
            // default.
            override fun shouldShowGuide() = needCheckAgreement
        }
    }

    override fun getBindingInflater() = FragmentWebBinding::inflate

    @SuppressLint("SetJavaScriptEnabled")
    override fun getBindingCallback() = { binding: FragmentWebBinding ->
        // 移除cookie
        if (removeAllCookies) {
            // The null callback means completion is not awaited before the page loads.
            CookieManager.getInstance().removeAllCookies(null)
        }

        binding.webView.let { webView ->
            webView.setOnLongClickListener(WebLongClickListener(this, webView))
            webView.setDownloadListener(WebDownloadListener(this))
        }

        // 创建web
        web = IfWeb(IfWeb.Builder(requireActivity()).apply {
            this.webView = binding.webView
            this.webHelper = WebHostDelegate()
            this.chromeClient = WebProgressClient(binding)
            this.webViewClient = PageWebViewClient(this@WebFragment)
            this.urlFilter = OfficialHostCheck(this@WebFragment)
            // The fragment itself becomes the bridge, which is later handed to HostHybridBridge as
            // its webHost.
            this.bridge = this@WebFragment
        })

        web?.let { ifWeb ->
            //注册指定的JS bridge
            val config = ifWeb.config
            // Builds two pairs: the open bridge with a method dispatcher, and the host bridge with
            // the URL filter. Each pair is exposed to JavaScript under the name its getCurrentUrl
            // returns.
            val hybridBridge = OpenHybridBridge(webView = config.webView)
            val ifWebMethodDispatcher = IfWebMethodDispatcher(config)
            val openHybrid = HybridBridge(hybridBridge, ifWebMethodDispatcher)
            val oldHybrid = HostHybridBridge(
                webView = config.webView,
                webHost = config.bridge
            )
            val ifWebInterceptHybrid = IfWebUrlFilter(config)
            val newHybrid = HybridBridge(oldHybrid, ifWebInterceptHybrid)
            config.webView.addJavascriptInterface(openHybrid, openHybrid.getCurrentUrl())
            config.webView.addJavascriptInterface(newHybrid, newHybrid.getCurrentUrl())

            // A registration failure is logged and the rest of setup continues, so the page still
            // loads.
            runCatching {
                // 注册处理自定义事件
                newHybrid.register("rg_webview_ui_config", WebUiActionHandler(oldHybrid))
                newHybrid.register("rg_close", CloseActionHandler(oldHybrid))
                newHybrid.register("rg_toast", ToastActionHandler(oldHybrid))
                newHybrid.register("rg_open_webview", OpenUrlActionHandler(oldHybrid))
                // Looks up HybridHandlerFactory.register by reflection and calls it as a static
                // method (null receiver) once for each bridge.
                HybridHandlerFactory::class.java.getMethod("register", JsBridge::class.java)
                    .run { arrayOf(openHybrid, newHybrid).forEach { this.invoke(null, it) } }
            }.onFailure { Log.e("IfWeb", "registerHybridHandlers error", it) }

            // URL拦截
            config.urlInterceptor = newHybrid

            // 根据URL参数设置页面样式
            ifWeb.jsBridge?.let { uiStyle ->
                runCatching {
                    // Collects the query parameters of the page URL and, if present, of the URL
                    // nested in its "url" parameter; for example, ...?title=A&url=<encoded
                    // ...?bar=1> yields the keys title, url and bar.
                    val json = JSONObject()
                    val uri = Uri.parse(url)
                    // map is used only for its side effect; the resulting list is dropped.
                    uri.queryParameterNames
                        .map { json.putAllFields(it to uri.getQueryParameter(it)) }
                    val any = uri.getQueryParameter("url")
                    if (any != null) {
                        val nestedUri = Uri.parse(any)
                        nestedUri.queryParameterNames
                            .forEach { json.putAllFields(it to nestedUri.getQueryParameter(it)) }
                    }
                    // With no parameters nothing is parsed; otherwise the JSON is read into a
                    // WebUiParam and applied to the host, and any error is swallowed by
                    // runCatching.
                    if (json.length() != 0) GsonHolder.gson.fromJson(json.toString(), WebUiParam::class.java)
                        ?.let { param -> WebUiStyle.StyleApplier.apply(uiStyle.webUiHost, param) }
                }
            }

            // 加载网页
            ifWeb.webView.loadUrl(url, mutableMapOf<String, String>())
        }


        // 隐藏相关顶部控件
        binding.toolbar.let {
            // Only a toolbar that starts visible can be hidden here; showToolbar is false unless
            // the argument set it to true.
            if (it.visibility == View.VISIBLE) {
                it.visibility = if (showToolbar) View.VISIBLE else View.GONE
            }
            // 返回按钮
            it.setNavigationOnClickListener { finishActivity() }
            it.title = "加载中..."
        }

        // 显示分享按钮
        binding.ivMore.visibility = if (showShare) View.VISIBLE else View.GONE

        binding.ivMore.setOnSingleClickListener(NoopViewAction)

        WebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug())
    }

    /**
     * 设置header的visibility。
     */
    override fun setHeaderVisibility(visibility: Int) {
        // Any value other than VISIBLE, INVISIBLE included, becomes GONE.
        binding.toolbar.visibility = if (visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    override fun reloadPage() {
        // Does not reload; it finishes the hosting activity.
        finishActivity()
    }

    override fun setTitle(url: String) {
        // Treats the argument as a URL and opens it through AppHelper instead of showing it as a
        // title.
        AppHelper.openWebPage(rootContext, url)
    }

    override fun showShareIcon() {

    }

    override fun showFooter() {

    }

    override fun setBackgroundColors() {

    }

    override fun setLongPressEnabled() {

    }

    override fun setPanBackEnabled(enabled: Boolean) {
        logDebug(ToggleDisablePanBackLog(enabled))
        // When enabled is true, each back press sends a "back_pressed" HybridAction to the current
        // URL interceptor; takeIf stores null when enabled is false, so allowsBackNavigation then
        // returns false.
        backCallback = {
            logDebug(DisablePanBackLog(enabled))
            web?.let { ifWeb ->
                val action = HybridAction("back_pressed")
                // Does nothing if web is not yet built or has no interceptor.
                ifWeb.config.urlInterceptor?.handleAction(action)
            }
            Unit
        }.takeIf { enabled }
    }


    override fun setHeaderForeground() {

    }

    override fun setHeaderBackground() {

    }

    override fun setSubtitle(message: String) {
        // Shows the message as a short toast rather than as a subtitle.
        ToastUtils.showShort(message)
    }

    override fun usesEventBus(): Boolean {
        return true
    }

    /**
     * This handler and the two below reload the WebView on refresh, session and permission events.
     */
    @Subscribe
    fun onEvent(event: RefreshEvent) {
        binding.webView.reload()
    }

    @Subscribe
    fun onEvent(event: SessionMarker) {
        binding.webView.reload()
    }

    @Subscribe
    fun onEvent(event: PermissionUiState) {
        binding.webView.reload()
    }

    companion object {
        const val INITIAL_FLAG = 0
    }

    /**
     * Runs the base initializer, then fills the fragment. Missing booleans read as false, so
     * showToolbar and needCheckAgreement lose their true defaults when their keys are absent.
     */
    class ArgumentsReader(fragment: WebFragment) : (Bundle) -> Unit {
        private val fragment = fragment
        override operator fun invoke(args: Bundle) {
            BaseBindingFragment.ArgsInitializer(fragment)(args)
            // A missing url becomes an empty string.
            fragment.url = args.getString("url") ?: ""
            fragment.showShare = args.getBoolean("web_share")
            fragment.showToolbar = args.getBoolean("web_tool_bar")
            fragment.hybridEnabled = args.getBoolean("web_hybrid")
            fragment.injectionCode = args.getString("web_injection_code")
            fragment.simpleScript = args.getString("web_simple_script")
            fragment.removeAllCookies = args.getBoolean("web_remove_all_cookie")
            fragment.needCheckAgreement = args.getBoolean("web_need_check_agreement")
        }
    }

    object BackPressLogger : () -> String {
        override fun invoke(): String {
            return "setDisablePanBack onBackPress"
        }
    }

    class ToggleDisablePanBackLog(private val enabled: Boolean) : () -> String {
        override fun invoke(): String {
            return "setDisablePanBack " + enabled
        }
    }
}
