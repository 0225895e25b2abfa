/*
 * Appends the background cancel-tips text to a span builder as three segments, with only the
 * middle one styled brown. The order matters: the two resource segments from
 * StringResHelper.appendString bracket the inline brown segment.
 */
package app.dialog2

import android.content.Context
import app.billing.StringResHelper
import app.text.SpanTextBuilder
import app.widget10.AppUtils
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

/**
 * Lambda that builds the span text for the permission-dialog cancel tips.
 * Appends a brown-colored segment between two resource-backed segments.
 */
class CancelTipsSpanLambda(
    val context: Context,
    val dialogView: BackgroundPermissionDialogView
) : (SpanTextBuilder) -> Unit {
    override fun invoke(spanBuilder: SpanTextBuilder) {
        StringResHelper.appendString(
            context,
            R.string.dialog_permission_background_cancel_tips_content_span_1,
            "getString(R.string.dialo\u2026ncel_tips_content_span_1)",
            spanBuilder,
            null
        )
        val c = context
        // This phrase gets a space on each side, unlike the autostart and system-app builders,
        // which add only a leading space.
        spanBuilder.appendText(
            " " + c.getString(R.string.dialog_permission_background_cancel_tips_content_span_2) + " "
        ) {
            // The color is resolved through dialogView when the builder runs.
            color = AppUtils.getColorOf(
                dialogView,
                R.color.box_brown
            )
        }
        StringResHelper.appendString(
            context,
            R.string.dialog_permission_background_cancel_tips_content_span_3,
            "getString(R.string.dialo\u2026ncel_tips_content_span_3)",
            spanBuilder,
            null
        )
    }
}
