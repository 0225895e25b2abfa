/*
 * Models an inclusive Int range with step 1 on top of IntProgressionBase. Its start and
 * endInclusive are read from the base's first and last, and the range is empty whenever first
 * exceeds last.
 */
package ranges

class IntRange(
        start: Int,
        endInclusive: Int
) : IntProgressionBase(start, endInclusive, 1), ClosedRange<Int> {

    override val start: Int get() = first
    override val endInclusive: Int get() = last

    fun contains(value: Int): Boolean = first <= value &&
            value <= last

    override fun isEmpty(): Boolean = first > last

    /**
     * Any two empty ranges compare equal whatever their bounds, which matches the shared hashCode
     * of -1.
     */
    override fun equals(other: Any?): Boolean =
            other is IntRange && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last)

    override fun hashCode(): Int =
            if (isEmpty()) -1 else 31 * first + last

    override fun toString(): String = "$first..$last"

    companion object {
        val EMPTY: IntRange = IntRange(1, 0)
    }
}
