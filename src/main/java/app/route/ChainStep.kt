/*
 * Callback that advances a handler chain. Each completion dispatches the next handler from the
 * shared iterator with a new step, and after the last handler it completes the original callback.
 */
package app.route

import app.handler.Callback
import app.handler.Handler
import app.statuscodes.UriRequest

internal class ChainStep(val chain: HandlerChain, val iterator: Iterator<Handler>, val request: UriRequest, val callback: Callback): Callback {
    override fun onComplete() {
        if(iterator.hasNext())
            iterator.next().dispatch(request, ChainStep(chain, iterator, request, callback))
        else
            callback.onComplete()
    }
}
