package app.widget10

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.util.setSpanText
import com.box.picai.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The shared UI helpers on their own: shapes, the click debounce, and span text. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "hdpi", application = android.app.Application::class)
class UiHelpersTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun borderDrawableResolvesColourAndDpRadius() {
        val drawable = createBorderDrawable(R.color.ui_ripple_content, 12f, 1f, R.color.ui_border_stroke)
        assertEquals(Color.WHITE, drawable.color!!.defaultColor)
        // hdpi: 1dp is 1.5px
        assertEquals(18f, drawable.cornerRadius, 0.001f)
        val top = createSolidRoundedDrawable(R.color.ui_ripple_content, 20f, 0f).cornerRadii!!
        assertEquals(listOf(30f, 30f, 30f, 30f, 0f, 0f, 0f, 0f), top.toList())
        assertTrue(ShapeDrawables.createRipple(12f, 0f) is android.graphics.drawable.RippleDrawable)
    }

    @Test
    fun secondClickInsideTheWindowIsDropped() {
        val view = View(context)
        var clicks = 0
        view.setOnSingleClickListener { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun spanTextJoinsSegmentsWithTheirStyles() {
        val textView = TextView(context)
        textView.setSpanText {
            appendText("Channel: ", null)
            appendText("store") { color = Color.RED }
        }
        val text = textView.text as Spanned
        assertEquals("Channel: store", text.toString())
        val span = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
        assertEquals(9, text.getSpanStart(span))
        assertEquals(Color.RED, span.foregroundColor)
    }

    @Test
    fun tintDrawableReturnsTheTintedDrawable() {
        val drawable = ColorDrawable(Color.WHITE)
        assertTrue(drawable.tintDrawable(Color.BLACK) === drawable)
    }
}
