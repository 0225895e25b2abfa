/*
 * Fills a SpanTextBuilder with the agreement text. The text is built from three string resources,
 * and only the middle segment is styled.
 */
package app.dialog.action

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.text.SpanTextBuilder
import app.ui3.colorOf
import app.widget10.AppHelper
import com.box.picai.R

class AgreementSpanTextSetter(activity: FragmentActivity) :
    (SpanTextBuilder) -> Unit {
    private val context: Context = activity

    override fun invoke(spanTextBuilder: SpanTextBuilder) {
        spanTextBuilder.appendText(context.getString(R.string.dialog_agreement_conent_span_1), null)
        // Only this segment gets a style block. It is orange and bold, and clicking it opens the
        // privacy policy through AppHelper with the same context.
        spanTextBuilder.appendText(context.getString(R.string.dialog_agreement_conent_span_2)) {
            color = colorOf(R.color.box_orange, context)
            bold = true
            clickListener = { AppHelper.openPrivacyPolicy(context) }
        }
        spanTextBuilder.appendText(context.getString(R.string.dialog_agreement_conent_span_3), null)
    }
}
