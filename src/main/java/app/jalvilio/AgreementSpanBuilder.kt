/*
 * Builds the agreement text into a SpanTextBuilder: first the plain agreement_text_1 string, then
 * agreement_text_2 styled by AgreementSpanStyle.
 */
package app.jalvilio

import android.content.Context
import app.billing.StringResHelper
import app.text.SpanTextBuilder
import com.box.picai.R

class AgreementSpanBuilder(private val context: Context) : (SpanTextBuilder) -> Unit {

    override fun invoke(builder: SpanTextBuilder) {
        StringResHelper.appendString(
            context,
            R.string.audio_photo_publish_agreement_text_1,
            "context.getString(R.stri\u2026publish_agreement_text_1)",
            builder,
            null
        )

        // Because this is appended last, the orange clickable part always follows the plain
        // lead-in text.
        val text = context.getString(R.string.audio_photo_publish_agreement_text_2)
        builder.appendText(
            text,
            block = AgreementSpanStyle(context)
        )
    }
}
