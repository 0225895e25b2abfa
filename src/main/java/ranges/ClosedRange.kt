/*
 * Declares a closed range by its start and its inclusive end.
 */
package ranges

interface ClosedRange<T : Comparable<T>> {
    val start: T
    val endInclusive: T
}
