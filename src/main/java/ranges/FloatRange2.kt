/*
 * A Float range with both bounds inclusive, where ValueRange's ordering test is plain <=.
 */
package ranges

internal class FloatRange2(
    override val start: Float,
    override val endInclusive: Float
) : ValueRange<Float> {
    override fun lessThanOrEqual(a: Float, b: Float): Boolean = a <= b

    override fun equals(other: Any?): Boolean {
        return other is FloatRange2 && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    }

    /**
     * This is written as a negated <=, so a NaN bound makes the range empty, because every
     * comparison with NaN is false.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun toString(): String = "$start..$endInclusive"
}
