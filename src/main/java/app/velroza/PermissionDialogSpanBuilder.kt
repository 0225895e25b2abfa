/*
 * Builds the background-permission dialog text in three pieces: content1 and content3 are appended
 * as plain strings around content2, which alone is colored orange by OrangeSpanStyler.
 */
package app.velroza

import android.content.Context
import app.billing.StringResHelper
import app.text.SpanTextBuilder
import com.box.picai.R

class PermissionDialogSpanBuilder(val context: Context) : Function1<SpanTextBuilder, Unit> {
    override fun invoke(it: SpanTextBuilder) {
        StringResHelper.appendString(
            context,
            R.string.dialog_bh_bg_permission_content1,
            "context.getString(R.stri\u2026h_bg_permission_content1)",
            it,
            null
        )
        // The order of the three appends is the order the parts appear in the dialog.
        it.appendText(context.getString(R.string.dialog_bh_bg_permission_content2), OrangeSpanStyler(context))
        StringResHelper.appendString(
            context,
            R.string.dialog_bh_bg_permission_content3,
            "context.getString(R.stri\u2026h_bg_permission_content3)",
            it,
            null
        )
    }
}
