/*
 * Sets up and later undoes the thread context of a coroutine context's ThreadContextElements.
 * prepareThreadState returns a state that must later be passed to updateThreadContext. That state
 * is the NO_THREAD_ELEMENTS marker when there is no element, a filled ThreadState when there are
 * two or more, and, when there is exactly one, the old value that element returned.
 */
package app.coroutine.threadlocal

import mh.ThreadContextElement
import tg.CoroutineContext

private val NO_THREAD_ELEMENTS = ThreadSymbol("NO_THREAD_ELEMENTS")
private val COUNT_ELEMENTS: (Any?, CoroutineContext.Element) -> Any? = CountElements
private val FIND_FIRST_ELEMENT: (Any?, CoroutineContext.Element) -> Any? = FindFirstElement
private val COLLECT_ELEMENTS: (Any?, CoroutineContext.Element) -> Any? = CollectElements

@Suppress("UNCHECKED_CAST")
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return

    if (oldState is ThreadState) {
        // Goes through the elements in the reverse of the order in which CollectElements applied
        // them.
        for (index in oldState.elements.indices.reversed()) {
            oldState.elements[index]!!.H(oldState.values[index])
        }
    } else {
        // Any other state is the single element's old value, so that element is found again here.
        val element = context.fold(null, FIND_FIRST_ELEMENT) as ThreadContextElement<Any?>
        element.H(oldState)
    }
}

private fun countThreadElements(context: CoroutineContext): Any {
    return context.fold(0, COUNT_ELEMENTS)!!
}

@Suppress("UNCHECKED_CAST")
internal fun prepareThreadState(context: CoroutineContext, oldState: Any?): Any? {
    var snapshot = oldState
    // 1. get number of elements we have to migrate
    if (snapshot == null) snapshot = countThreadElements(context)
    if (snapshot === 0) return NO_THREAD_ELEMENTS // no thread elements in the context
    if (snapshot is Int) return context.fold(
        ThreadState(context, snapshot), COLLECT_ELEMENTS
    )

    return (snapshot as ThreadContextElement<Any?>).updateThreadContext(context)
}
