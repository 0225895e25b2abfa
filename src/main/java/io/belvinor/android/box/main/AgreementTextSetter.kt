/*
 * Appends the agreement text in three parts. Only the middle string gets AgreementSpanStyle,
 * making it the one bold, clickable link; null leaves the outer parts unstyled.
 */
package io.belvinor.android.box.main

import android.content.Context
import android.widget.TextView
import app.text.SpanTextBuilder
import com.box.picai.R

class AgreementTextSetter(private val textView: TextView, private val context: Context) : (@ParameterName(name = "builder") SpanTextBuilder) -> Unit {

    override fun invoke(builder: SpanTextBuilder) {
        builder.appendText(textView.context.getString(R.string.agreement_page_content_1), null)
        builder.appendText(context.getString(R.string.dialog_agreement_conent_span_2),AgreementSpanStyle(context))
        builder.appendText(textView.context.getString(R.string.agreement_page_content_2), null)
    }
}
