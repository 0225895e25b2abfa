/*
 * Invoking it with a SpanItem sets that item's color to box_brown, looked up by
 * AppUtils.getColorOf through the given BackgroundPermissionDialogView.
 */
package app.dialog2

import app.text.SpanItem
import app.widget10.AppUtils
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

/**
 * Brown colored text for background permission dialog
 */
class BgPermissionBrownTextAppender(
    private val bgPermissionView: BackgroundPermissionDialogView
) : (SpanItem) -> Unit {
    override fun invoke(item: SpanItem) {
        item.color = AppUtils.getColorOf(bgPermissionView, com.box.picai.R.color.box_brown)
    }
}
