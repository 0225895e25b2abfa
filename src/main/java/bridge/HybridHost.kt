package bridge

import android.content.Context
import app.webui.WebUiHost
import io.belvinor.android.webview.hybrid.method.HybridAction

/**
 * What a BridgeHandler reaches through its host, including the page URL and action dispatch.
 * ui is null for a bridge that has no page UI to style.
 */
interface HybridHost {
    val context: Context
    val ui: WebUiHost?
    fun url(): String
    fun dispatch(action: HybridAction)
}
