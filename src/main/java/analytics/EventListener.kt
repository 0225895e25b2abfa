/*
 * Callback that receives each tracked protobuf event together with the name it was tracked under.
 */
package analytics

import com.google.protobuf.GeneratedMessageLite

interface EventListener {
    fun trackEvent(event: GeneratedMessageLite<*, *>, eventName: String)
}
