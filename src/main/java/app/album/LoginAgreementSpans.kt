/*
 * Builds the login agreement text from four appended pieces, in this order: plain text, a
 * user-agreement span, plain text, and a privacy-policy span. The plain pieces are passed a null
 * styler.
 */
package app.album

import app.text.SpanTextBuilder
import com.box.picai.R

class LoginAgreementSpans(val fragment: AlbumLoginFragment) : (SpanTextBuilder) -> Unit {
    override fun invoke(spanTextBuilder: SpanTextBuilder) {
        spanTextBuilder.appendText(fragment.getString(R.string.login_agreement_text_1), null)
        spanTextBuilder.appendText(fragment.getString(R.string.login_agreement_text_2), UserAgreementSpan(fragment))
        spanTextBuilder.appendText(fragment.getString(R.string.login_agreement_text_3), null)
        spanTextBuilder.appendText(fragment.getString(R.string.login_agreement_text_4), PrivacyPolicySpan(fragment))
    }
}
