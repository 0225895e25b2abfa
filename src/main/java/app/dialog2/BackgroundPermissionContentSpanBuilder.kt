/*
 * Fills a SpanTextBuilder with the background permission dialog body, built from five string
 * resources appended in fixed order. Spans 1, 3 and 5 go through StringResHelper.appendString with
 * null as the last argument. Spans 2 and 4 are wrapped in spaces and appended with a color action
 * bound to the view.
 */
package app.dialog2

import android.content.Context
import app.billing.StringResHelper
import app.text.SpanTextBuilder
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

internal class BackgroundPermissionContentSpanBuilder(
    private val context: Context,
    private val view: BackgroundPermissionDialogView
) : (SpanTextBuilder) -> Unit {
    override fun invoke(builder: SpanTextBuilder) {
        StringResHelper.appendString(
            context,
            R.string.dialog_permission_background_content_span_1,
            "getString(R.string.dialo\u2026ackground_content_span_1)",
            builder,
            null
        )
        // The phrase gets one space on each side, so a resource text Settings is appended as "
        // Settings ".
        builder.appendText(
            " ${context.getString(R.string.dialog_permission_background_content_span_2)} ",
            BackgroundPermissionGreyTextAction(view)
        )
        StringResHelper.appendString(
            context,
            R.string.dialog_permission_background_content_span_3,
            "getString(R.string.dialo\u2026ackground_content_span_3)",
            builder,
            null
        )
        builder.appendText(
            " ${context.getString(R.string.dialog_permission_background_content_span_4)} ",
            BackgroundPermissionGreyTextAltAction(view)
        )
        StringResHelper.appendString(
            context,
            R.string.dialog_permission_background_content_span_5,
            "getString(R.string.dialo\u2026ackground_content_span_5)",
            builder,
            null
        )
    }
}
