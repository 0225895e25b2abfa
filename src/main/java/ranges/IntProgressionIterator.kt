/*
 * Iterates an Int progression from first to last by step. notFinished records whether last has
 * still to be returned.
 */
package ranges

import java.util.NoSuchElementException

internal class IntProgressionIterator(
    first: Int,
    val last: Int,
    val step: Int
) : IntIterator() {
    var notFinished = if (step > 0) first <= last else first >= last
    // An empty progression starts at its last value so that nextInt() throws.
    var next = if (notFinished) first else last

    override fun hasNext(): Boolean = notFinished

    override fun nextInt(): Int {
        val value = next
        // Iteration ends only when next lands exactly on last, so last must be reachable from
        // first in whole steps. For example, first 1, last 5 and step 2 give 1, 3, 5, and then
        // hasNext is false.
        if (value == last) {
            if (!notFinished) throw NoSuchElementException()
            notFinished = false
        } else {
            next += step
        }
        return value
    }
}
