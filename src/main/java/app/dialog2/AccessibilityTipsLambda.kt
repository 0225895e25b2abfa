package app.dialog2

import androidx.fragment.app.FragmentActivity
import app.billing.StringResHelper
import app.text.SpanTextBuilder
import com.box.picai.R

/**
 * Lambda that builds the span text for the accessibility tips dialog.
 * Appends a single resource-backed string segment.
 */
class AccessibilityTipsLambda(
    val fragmentActivity: FragmentActivity
) : (SpanTextBuilder) -> Unit {
    override fun invoke(spanBuilder: SpanTextBuilder) {
        // Uses the activity as context; the whole text is one segment, and null means no style
        // callback.
        StringResHelper.appendString(
            fragmentActivity,
            R.string.dialog_accessiblity_content,
            "getString(R.string.dialog_accessiblity_content)",
            spanBuilder,
            null
        )
    }
}
