/*
 * Styles a span item as a link in the brown app color; clicking it opens the payment protocol
 * through AppHelper.
 */
package app.billing

import android.content.Context
import app.text.SpanItem
import app.widget10.AppHelper
import com.box.picai.R

class BrownLinkStyle(private val context: Context) : (SpanItem) -> Unit {
    override fun invoke(item: SpanItem) {
        item.color = context.getColor(R.color.box_brown)
        item.clickListener = { AppHelper.openPaymentProtocol(context) }
    }
}
