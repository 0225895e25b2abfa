/*
 * Width and height pair with value equality and a 31-based hash.
 */
package sizing

class Size2(val width: Dimension, val height: Dimension) {
    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Size2) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    companion object {
        /**
         * ZERO is two Undefined dimensions, not zero pixels, since Pixels rejects 0.
         */
        @JvmField
        val ZERO = Size2(Dimension.Undefined, Dimension.Undefined)
    }
}
