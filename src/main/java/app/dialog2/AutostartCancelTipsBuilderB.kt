/*
 * Fills a SpanTextBuilder with the same three autostart cancel tip pieces, in the same order, as
 * AutostartCancelTipsBuilder. The two plain pieces go in through StringResHelper, and the middle
 * span is colored by BgPermissionBrownTextAppenderD instead of variant B.
 */
package app.dialog2

import android.content.Context
import app.billing.StringResHelper
import app.text.SpanTextBuilder
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

/**
 * Builder for cancel autostart tips content (variant B)
 */
class AutostartCancelTipsBuilderB(
    private val context: Context,
    private val bgPermissionView: BackgroundPermissionDialogView
) : (SpanTextBuilder) -> Unit {
    override fun invoke(builder: SpanTextBuilder) {
        StringResHelper.appendString(context, R.string.dialog_permission_autostart_cancel_tips_content_span_1,
            "getString(R.string.dialo\u2026ncel_tips_content_span_1)", builder, null)
        // The space prefix separates the colored span from the preceding plain text.
        builder.appendText(
            " ${context.getString(R.string
                .dialog_permission_autostart_cancel_tips_content_span_2)}",
            BgPermissionBrownTextAppenderD(bgPermissionView)
        )
        StringResHelper.appendString(context, R.string.dialog_permission_autostart_cancel_tips_content_span_3,
            "getString(R.string.dialo\u2026ncel_tips_content_span_3)", builder, null)
    }
}
