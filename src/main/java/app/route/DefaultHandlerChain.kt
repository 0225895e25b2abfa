/*
 * Holds defaultChain, a DefaultHandlerChain built through LazyFactory whose queue gets a
 * PassThroughHandler at the queue's default priority. The node goes after every node of equal or
 * higher priority and before the first lower one, so a list ordered from high to low stays
 * ordered. For example, priorities 10, 5, 0 and a new node of 5 give 10, 5, 5 (new), 0.
 */
package app.route

import app.lazy.LazyFactory
import app.handler.Handler
import app.queue.PriorityQueue

internal class DefaultHandlerChain : HandlerChain() {
    companion object {
        val defaultChain = LazyFactory.create {
            DefaultHandlerChain().apply {
                val node = PriorityQueue.Node<Handler>(PassThroughHandler(), handlers.defaultPriority)
                if (handlers.internalList.isEmpty()) {
                    handlers.internalList.add(node)
                } else {
                    // insert before the first node with a lower priority, after all equal ones
                    val iterator = handlers.internalList.listIterator()
                    var inserted = false
                    while (iterator.hasNext()) {
                        if (iterator.next().priority < node.priority) {
                            // next() has already passed the lower node, so stepping back makes
                            // add() insert the new node before it rather than after it.
                            iterator.previous()
                            iterator.add(node)
                            inserted = true
                            break
                        }
                    }
                    // No lower node was found, so the new one goes last.
                    if (!inserted)
                        handlers.internalList.add(node)
                }
            }
        }
    }
}
