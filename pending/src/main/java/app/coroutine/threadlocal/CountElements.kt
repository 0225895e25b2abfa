package app.coroutine.threadlocal

import mh.ThreadContextElement
import tg.CoroutineContext

/**
 * Fold step whose accumulator goes 0, then the first element itself, then 2, 3, and so on.
 * Example: three elements give 0, element, 2, 3.
 */
object CountElements : ((Any?, CoroutineContext.Element) -> Any?) {
    override fun invoke(countFromStart: Any?, element: CoroutineContext.Element): Any? {
        var newCount = countFromStart
        if (element is ThreadContextElement<*>) {
            // a non-Int accumulator is the single element found so far and counts as one
            val countFromStart = countFromStart as? Int ?: 1
            newCount = if (countFromStart == 0) element else countFromStart + 1
        }
        return newCount
    }
}
