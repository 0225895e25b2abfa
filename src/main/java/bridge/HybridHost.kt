package bridge

import android.content.Context
import app.webui.WebUiHost
import io.belvinor.android.webview.hybrid.method.HybridAction

/**
 * What a BridgeHandler reaches through its host, including the page URL and action dispatch.
 */
internal interface HybridHost {
    fun getContext(): Context
    fun getSupport(): WebUiHost
    fun url(): String
    fun dispatch(action: HybridAction)
}
