/*
 * Compares values in natural order; reversed() returns the DescendingComparator singleton rather
 * than a wrapping comparator.
 */
package util.sort

object AscendingComparator : Comparator<Comparable<Any?>> {

    override fun compare(o1: Comparable<Any?>, o2: Comparable<Any?>): Int = o1.compareTo(o2)

    override fun reversed(): Comparator<Comparable<Any?>> = DescendingComparator

}
