package engine

import bridge.BridgeHandler
import bridge.HybridHost

/**
 * A bridge's engine: the host its handlers talk to, and the table of handlers by action type.
 */
interface Engine : HybridHost {
    fun register(name: String, handler: BridgeHandler)
    fun nativeDispatch(message: String)
}
