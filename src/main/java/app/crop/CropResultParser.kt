/*
 * Reads the cropped image's output Uri from a UCrop result bundle as the last step of the crop
 * pipeline. The companion adds independent static helpers for maps, comparison, bounds checks,
 * arrays, asset text and segment lookup, which share no state and need no call order.
 */
package app.crop

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import builders.BuildableMap
import bytes.BluetoothUploadViewModel
import io.reactivex.functions.Function
import iterators.ObjectArrayIterator

import java.util.Collections

// The measurement-flag getter R8 merged into this class (PreferenceType.get through
// flags.FlagSupplier, a play-services-measurement internal) is dropped: nothing uses this class
// as a PreferenceType.
open class CropResultParser : Function<Bundle, Uri> {

    override fun apply(bundle: Bundle): Uri {

        // A bundle without this entry fails the !! with a NullPointerException, and a non-Uri
        // value fails the cast.
        val destUri = bundle.getParcelable<Parcelable>("com.yalantis.ucrop.OutputUri")!! as Uri

        return destUri
    }

    companion object {
        public val INSTANCE_A = CropResultParser()
        public val INSTANCE_B = CropResultParser()

        @JvmStatic
        fun <K, V> buildReadOnly(builder: BuildableMap<K, V>): BuildableMap<K, V> {
            builder.checkMutable()
            builder.readOnly = true
            return builder
        }

        // Nulls sort before any value; identical references are equal.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun compareNullsFirst(first: Comparable<*>?, second: Comparable<*>?): Int {
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return (first as Comparable<Any>).compareTo(second)
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // A toIndex equal to size is accepted, as toIndex is exclusive; negative values are
            // not checked here.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun <T> arrayIterator(array: Array<T>): ObjectArrayIterator<T> {
            return ObjectArrayIterator(array)
        }

        @JvmStatic
        fun <K, V> singletonMapOf(pair: Pair<K, V>): Map<K, V> {
            val map = Collections.singletonMap(pair.first, pair.second)
            return map
        }

        @JvmStatic
        fun Context.readAsset(path: String): String {
            // Reads the whole asset as UTF-8 text; use closes the stream even when reading throws.
            return assets.open(path).bufferedReader().use { it.readText() }
        }

        @JvmStatic
        fun clearRange(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
            // Clears from fromIndex inclusive to toIndex exclusive; nothing happens when fromIndex
            // is not below toIndex.
            for (index in fromIndex until toIndex) {
                array[index] = null
            }
        }

        // Binary search over the segment directory for the segment holding the given position.
        @JvmStatic
        fun segmentIndex(byteString: BluetoothUploadViewModel, pos: Int): Int {
            val directory = byteString.directory
            // Searches for pos + 1, so the result is the first index whose directory value exceeds
            // pos.
            val key = pos + 1
            var low = 0
            // Only the first segments.size directory entries are searched.
            var high = byteString.segments.size - 1
            var index = 0
            var matched = false
            while (low <= high) {
                val mid = (low + high) ushr 1
                val value = directory[mid]
                if (value < key) {
                    low = mid + 1
                } else if (value > key) {
                    high = mid - 1
                } else {
                    index = mid
                    matched = true
                    break
                }
            }
            if (!matched) {
                index = -low - 1
            }
            // A miss gives -low - 1, which inv turns back into low, the insertion point; with a
            // directory starting 3, 7, 10, pos 3 searches 4 and returns 1, while pos 2 matches 3
            // at index 0.
            return if (index < 0) index.inv() else index
        }

        @JvmStatic
        fun <K, V> toSingletonMap(map: Map<out K, V>): Map<K, V> {
            // Keeps the first entry in iteration order; an empty map throws
            // NoSuchElementException.
            val entry = map.entries.iterator().next()
            val singleton = Collections.singletonMap(entry.key, entry.value)
            return singleton
        }

        // Hash map capacity that holds the expected number of entries at load factor 0.75.
        @JvmStatic
        fun capacityFor(expectedSize: Int): Int {
            var capacity = expectedSize
            // Negative sizes are returned unchanged; sizes 0 to 2 get one extra slot, so 2 gives
            // 3.
            if (capacity >= 0) {
                if (capacity < 3) {
                    capacity++
                } else if (capacity < 1073741824) {
                    // For example 12 gives 12 / 0.75 + 1 = 17; sizes from 2^30 up become
                    // Int.MAX_VALUE.
                    capacity = (capacity / 0.75f + 1.0f).toInt()
                } else {
                    capacity = Int.MAX_VALUE
                }
            }
            return capacity
        }
    }
}
