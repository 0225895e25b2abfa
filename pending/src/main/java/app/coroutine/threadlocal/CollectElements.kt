/*
 * Fold step that fills a ThreadState: for each ThreadContextElement it calls updateThreadContext
 * with the state's context, saves the returned old value and the element at the current index,
 * then advances the index.
 */
package app.coroutine.threadlocal

import mh.ThreadContextElement
import tg.CoroutineContext

object CollectElements : ((Any?, CoroutineContext.Element) -> Any?) {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?, element: CoroutineContext.Element): Any? {
        state as ThreadState
        if (element is ThreadContextElement<*>) {
            val threadElement = element as ThreadContextElement<Any?>
            state.values[state.index] = threadElement.updateThreadContext(state.context)
            state.elements[state.index++] = threadElement
        }
        return state
    }
}
