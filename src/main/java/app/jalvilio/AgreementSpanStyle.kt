/*
 * Styles a span orange and attaches OpenAgreementClick, so tapping that span opens the agreement
 * page.
 */
package app.jalvilio

import android.content.Context
import app.text.SpanItem
import com.box.picai.R

class AgreementSpanStyle(private val context: Context) : (SpanItem) -> Unit {

    override fun invoke(span: SpanItem) {
        span.color = context.getColor(R.color.box_orange)
        span.clickListener = OpenAgreementClick(context)
    }
}
