/*
 * Fills a span builder with three autostart-tip segments in a fixed order: a resource segment, an
 * inline brown segment, then another resource segment. The outer two go through
 * StringResHelper.appendString with a null final argument, while the middle text is appended
 * directly with a style block that sets its color.
 */
package app.dialog2

import android.content.Context
import app.billing.StringResHelper
import app.text.SpanTextBuilder
import app.widget10.AppUtils
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

/**
 * Lambda that builds the span text for the autostart tips dialog.
 * Appends a brown-colored segment between two resource-backed
 * segments.
 */
class AutostartTipsSpanLambda(
    val context: Context,
    val dialogView: BackgroundPermissionDialogView
) : (SpanTextBuilder) -> Unit {
    override fun invoke(spanBuilder: SpanTextBuilder) {
        StringResHelper.appendString(
            context,
            R.string.dialog_permission_autostart_content_span_1,
            "getString(R.string.dialo\u2026autostart_content_span_1)",
            spanBuilder,
            null
        )
        val c = context
        // A leading space separates this segment from the first one, but no trailing space is
        // added, so the third segment follows it directly.
        spanBuilder.appendText(
            " " + c.getString(R.string.dialog_permission_autostart_content_span_2)
        ) {
            color = AppUtils.getColorOf(
                dialogView,
                R.color.box_brown
            )
        }
        StringResHelper.appendString(
            context,
            R.string.dialog_permission_autostart_content_span_3,
            "getString(R.string.dialo\u2026autostart_content_span_3)",
            spanBuilder,
            null
        )
    }
}
