/*
 * Assembles the battery optimization permission body text from five string resources appended in
 * order. Spans 1, 3 and 5 pass through StringResHelper.appendString with null as the final
 * argument. Spans 2 and 4 come from getString and are appended with color actions that resolve
 * box_brown from the view.
 */
package app.dialog2

import android.content.Context
import app.billing.StringResHelper
import app.text.SpanTextBuilder
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

internal class IgnoreBatteryOptContentSpanBuilder(
    private val context: Context,
    private val view: BackgroundPermissionDialogView
) : (SpanTextBuilder) -> Unit {
    override fun invoke(builder: SpanTextBuilder) {
        StringResHelper.appendString(
            context,
            R.string.dialog_permission_ignore_battery_opt_content_span_1,
            "getString(R.string.dialo\u2026ttery_opt_content_span_1)",
            builder,
            null
        )
        // There is a space only before the text, so a resource value Settings becomes " Settings"
        // with no gap before span 3.
        builder.appendText(
            " ${context.getString(R.string.dialog_permission_ignore_battery_opt_content_span_2)}",
            BackgroundPermissionGreyTextSpanAction(view)
        )
        StringResHelper.appendString(
            context,
            R.string.dialog_permission_ignore_battery_opt_content_span_3,
            "getString(R.string.dialo\u2026ttery_opt_content_span_3)",
            builder,
            null
        )
        // Padded on both sides, unlike span 2.
        builder.appendText(
            " ${context.getString(R.string.dialog_permission_ignore_battery_opt_content_span_4)} ",
            BackgroundPermissionGreyTextSpanAltAction(view)
        )
        StringResHelper.appendString(
            context,
            R.string.dialog_permission_ignore_battery_opt_content_span_5,
            "getString(R.string.dialo\u2026ttery_opt_content_span_5)",
            builder,
            null
        )
    }
}
