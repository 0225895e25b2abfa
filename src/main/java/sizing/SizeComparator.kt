package sizing

import android.util.Size

/** Orders sizes by area, smallest first; equal areas by width. */
object SizeComparator : Comparator<Size> {
    override fun compare(a: Size, b: Size): Int {
        val byArea = (a.width.toLong() * a.height).compareTo(b.width.toLong() * b.height)
        return if (byArea != 0) byArea else a.width.compareTo(b.width)
    }
}
