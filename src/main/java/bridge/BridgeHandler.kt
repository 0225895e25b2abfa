/*
 * Base for host-bound handlers: subclasses implement handle and may override the attach and detach
 * hooks.
 */
package bridge

import io.belvinor.android.webview.hybrid.method.HybridAction

abstract class BridgeHandler(
    @JvmField var host: HybridHost
) {

    open fun onAttach() {}
    open fun onDetach() {}

    abstract fun handle(action: HybridAction)
}
