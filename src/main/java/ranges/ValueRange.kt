/*
 * A closed range that supplies its own ordering test and its own emptiness check.
 */
package ranges

internal interface ValueRange<T : Comparable<T>> : ClosedRange<T> {
    fun lessThanOrEqual(a: T, b: T): Boolean
    fun isEmpty(): Boolean
}
