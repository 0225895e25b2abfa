/*
 * Styles a span item by setting its color to the app's orange resource color.
 */
package app.billing

import android.content.Context
import app.text.SpanItem
import com.box.picai.R

class OrangeTextStyle(private val context: Context) : (SpanItem) -> Unit {
    override fun invoke(item: SpanItem) {
        item.color = context.getColor(R.color.box_orange)
    }
}
