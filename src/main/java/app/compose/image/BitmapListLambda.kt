/*
 * A composable function object that draws one bitmap from a list, picked by index, as an Image
 * with no content description; an out-of-range index throws IndexOutOfBoundsException.
 */
package app.compose.image

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.asImageBitmap

class BitmapListLambda(private val bitmaps: List<Bitmap>, private val index: Int) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Image(
            bitmap = bitmaps[index].asImageBitmap(),
            contentDescription = null
        )
    }
}
