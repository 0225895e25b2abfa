package app.coroutine.threadlocal

import mh.ThreadContextElement
import tg.CoroutineContext

/**
 * Finds the first [ThreadContextElement] in the context, null if none.
 */
object FindFirstElement : ((Any?, CoroutineContext.Element) -> Any?) {
    /**
     * Once a match is held it is kept, so later elements never replace it.
     */
    override fun invoke(firstMightBeNull: Any?, element: CoroutineContext.Element): Any? =
        (firstMightBeNull as ThreadContextElement<*>?)
            ?: element as? ThreadContextElement<*>
}
