/*
 * Sets a span's color to box_orange, with the same effect as OrangeSpan.
 */
package app.jalvilio

import android.content.Context
import app.text.SpanItem
import com.box.picai.R

class OrangeSpanTwo(private val context: Context) : (SpanItem) -> Unit {

    override fun invoke(span: SpanItem) {
        span.color = context.getColor(R.color.box_orange)
    }
}
