/*
 * Holds the outcome of a successful load: the drawable, its request, where the data came from,
 * both cache keys, and whether the image was sampled or is a placeholder. Two results are equal by
 * value across all seven fields.
 */
package app.request

import android.graphics.drawable.Drawable
import app.memory.MemoryCacheKey

class SuccessResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
    val dataSource: DataSource,
    val memoryCacheKey: MemoryCacheKey?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholder: Boolean,
) : Result() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Nullable keys are compared with ==, so two null keys count as equal.
        return other is SuccessResult &&
                drawable == other.drawable &&
                request == other.request &&
                dataSource == other.dataSource &&
                memoryCacheKey == other.memoryCacheKey &&
                diskCacheKey == other.diskCacheKey &&
                isSampled == other.isSampled &&
                isPlaceholder == other.isPlaceholder
    }

    /**
     * Folds the fields with a multiplier of 31, in the same order as equals. Null keys add 0, so
     * equal results always share a hash.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholder.hashCode()
        return result
    }
}
