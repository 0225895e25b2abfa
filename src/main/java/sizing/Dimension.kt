/*
 * A side length that is either Undefined or a strictly positive pixel count compared by value.
 */
package sizing

import androidx.annotation.Px

sealed class Dimension {
    object Undefined : Dimension() {
        override fun toString() = "Dimension.Undefined"
    }

    class Pixels(@Px val px: Int) : Dimension() {
        init {
            // Zero or negative px throws IllegalArgumentException, so a Pixels never holds 0.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?) = when {
            this === other -> true
            other is Pixels && px == other.px -> true
            else -> false
        }

        override fun hashCode() = px

        override fun toString() = px.toString()
    }
}
