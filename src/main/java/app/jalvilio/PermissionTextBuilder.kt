/*
 * Builds the permission dialog text in three parts: content1 as plain text, content2 in orange,
 * then content3 as plain text.
 */
package app.jalvilio

import android.content.Context
import app.billing.StringResHelper
import app.text.SpanTextBuilder
import com.box.picai.R

class PermissionTextBuilder(
    private val context: Context,
    private val showExtra: Boolean
) : (SpanTextBuilder) -> Unit {

    override fun invoke(builder: SpanTextBuilder) {
        // Both branches append the same three strings in the same order. They differ only in
        // whether OrangeSpan or OrangeSpanTwo styles content2, and both of those set box_orange,
        // so showExtra does not change the result.
        if (showExtra) {
            StringResHelper.appendString(
                context, R.string.dialog_audio_photo_widget_permission_content1,
                "context.getString(R.stri\u2026dget_permission_content1)", builder, null
            )

            // The middle string is appended through appendText rather than StringResHelper so that
            // a style block can be attached to it.
            builder.appendText(
                context.getString(R.string.dialog_audio_photo_widget_permission_content2),
                block = OrangeSpan(context)
            )

            StringResHelper.appendString(context, R.string.dialog_audio_photo_widget_permission_content3,
                "context.getString(R.stri\u2026dget_permission_content3)", builder, null
            )
        } else {
            StringResHelper.appendString(
                context, R.string.dialog_audio_photo_widget_permission_content1,
                "context.getString(R.stri\u2026dget_permission_content1)", builder, null
            )

            builder.appendText(
                context.getString(R.string.dialog_audio_photo_widget_permission_content2),
                block = OrangeSpanTwo(context)
            )

            StringResHelper.appendString(
                context, R.string.dialog_audio_photo_widget_permission_content3,
                "context.getString(R.stri\u2026dget_permission_content3)", builder, null
            )
        }
    }
}
