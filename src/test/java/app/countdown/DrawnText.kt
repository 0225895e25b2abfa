package app.countdown

import android.graphics.Canvas
import android.graphics.Paint
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyCanvas
import java.util.Collections

/**
 * Robolectric's legacy canvas that also keeps every text it is asked to draw: the countdown and
 * birth widgets draw their rows into bitmaps, so a test reads what a widget shows from [texts].
 * Use with `@Config(shadows = [DrawnText::class])`.
 */
@Implements(Canvas::class)
class DrawnText : ShadowLegacyCanvas() {
    @Implementation
    override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
        texts += text
    }

    @Implementation
    override fun drawText(text: String, start: Int, end: Int, x: Float, y: Float, paint: Paint) {
        texts += text.substring(start, end)
    }

    @Implementation
    override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) {
        texts += text.subSequence(start, end).toString()
    }

    @Implementation
    override fun drawText(text: CharArray, index: Int, count: Int, x: Float, y: Float, paint: Paint) {
        texts += String(text, index, count)
    }

    @Implementation
    fun drawTextRun(text: CharSequence, start: Int, end: Int, cs: Int, ce: Int, x: Float, y: Float, rtl: Boolean, paint: Paint) {
        texts += text.subSequence(start, end).toString()
    }

    @Implementation
    fun drawTextRun(text: CharArray, index: Int, count: Int, ci: Int, cc: Int, x: Float, y: Float, rtl: Boolean, paint: Paint) {
        texts += String(text, index, count)
    }

    companion object {
        val texts: MutableList<String> = Collections.synchronizedList(mutableListOf())
    }
}
