/*
 * Colors a span with the box_orange color resolved from the given context.
 */
package app.velroza

import android.content.Context
import app.text.SpanItem
import com.box.picai.R

class OrangeSpanStyler(val context: Context) : Function1<SpanItem, Unit> {
    override fun invoke(it: SpanItem) {
        it.color = context.getColor(R.color.box_orange)
    }
}
