/*
 * Builds the system-app cancel tips as three span segments, appended in order: a resource segment,
 * an inline brown segment, and another resource segment.
 */
package app.dialog2

import android.content.Context
import app.billing.StringResHelper
import app.text.SpanTextBuilder
import app.widget10.AppUtils
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

/**
 * Builds the span text for the system-app cancel tips.
 */
class SystemAppCancelTipsLambda(
    val context: Context,
    val dialogView: BackgroundPermissionDialogView
) : (SpanTextBuilder) -> Unit {
    override fun invoke(spanBuilder: SpanTextBuilder) {
        StringResHelper.appendString(
            context,
            R.string.dialog_cancel_system_bh_app_content_1,
            "getString(R.string.dialo\u2026_system_bh_app_content_1)",
            spanBuilder,
            null
        )
        val c = context
        // Only a leading space is added, so the third segment follows the brown text with no gap
        // unless its resource string starts with a space.
        spanBuilder.appendText(
            " " + c.getString(R.string.dialog_cancel_system_bh_app_content_2)
        ) {
            // The color is resolved from dialogView when the builder runs.
            color = AppUtils.getColorOf(
                dialogView,
                R.color.box_brown
            )
        }
        StringResHelper.appendString(
            context,
            R.string.dialog_cancel_system_bh_app_content_3,
            "getString(R.string.dialo\u2026_system_bh_app_content_3)",
            spanBuilder,
            null
        )
    }
}
