/*
 * Compares values in the opposite of natural order by swapping the operands; reversed() returns
 * AscendingComparator.
 */
package util.sort

object DescendingComparator : Comparator<Comparable<Any?>> {

    override fun compare(o1: Comparable<Any?>, o2: Comparable<Any?>): Int = o2.compareTo(o1)

    override fun reversed(): Comparator<Comparable<Any?>> = AscendingComparator

}
