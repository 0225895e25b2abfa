/*
 * Handler that runs its queued handlers one at a time in list order. Each is dispatched with a
 * ChainStep that starts the next handler once it completes, and the caller's callback fires after
 * the last one. An empty queue completes at once.
 */
package app.route

import app.handler.Callback
import app.handler.Handler
import app.queue.PriorityQueue
import app.statuscodes.UriRequest

internal abstract class HandlerChain : Handler() {
    val handlers = PriorityQueue<Handler>()
    final override fun handle(request: UriRequest, callback: Callback) {
        val iterator = PriorityQueue.NodeIterator(handlers.internalList.iterator())
        if (iterator.hasNext())
            iterator.next().dispatch(request, ChainStep(this, iterator, request, callback))
        else
            callback.onComplete()
    }
}
