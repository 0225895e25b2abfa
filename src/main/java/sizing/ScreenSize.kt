/*
 * Resolves a square size from the larger display side, so a 1080 by 2400 display gives 2400 by
 * 2400.
 */
package sizing

import android.content.Context
import kotlin.math.max

class ScreenSize(private val context: Context) : SizeResolver {

    override suspend fun resolve(): Size2 {
        val displayMetrics = context.resources.displayMetrics
        val dimension = Dimension.Pixels(max(displayMetrics.widthPixels, displayMetrics.heightPixels))
        return Size2(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            // Equality goes by context, so resolvers built on the same context compare equal.
            other is ScreenSize && context == other.context -> true
            else -> false
        }
    }

    override fun hashCode() = context.hashCode()

}
