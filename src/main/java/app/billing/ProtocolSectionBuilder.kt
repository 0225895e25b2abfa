/*
 * Function object that appends the vip_protocol string to a SpanTextBuilder as a span. Clicking
 * the span opens the payment protocol through AppHelper, using the same captured Context.
 */
package app.billing

import android.content.Context
import com.box.picai.R
import app.text.SpanTextBuilder
import app.widget10.AppHelper

class ProtocolSectionBuilder(private val context: Context) :
    (SpanTextBuilder) -> Unit {
    override fun invoke(builder: SpanTextBuilder) {
        val protocolText = context.getString(R.string.vip_protocol)
        builder.appendText(protocolText) {
            clickListener = {
                AppHelper.openPaymentProtocol(context)
            }
        }
    }
}
