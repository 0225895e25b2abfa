/*
 * Colors a span box_brown through AppUtils.getColorOf on the permission view; the cancel-tips
 * builder applies it to span 2.
 */
package app.dialog2

import app.text.SpanItem
import app.widget10.AppUtils
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

internal class BackgroundPermissionBrownTextAltAction(
    private val view: BackgroundPermissionDialogView
) : (SpanItem) -> Unit {
    override fun invoke(span: SpanItem) {
        span.color = AppUtils.getColorOf(view, R.color.box_brown)
    }
}
