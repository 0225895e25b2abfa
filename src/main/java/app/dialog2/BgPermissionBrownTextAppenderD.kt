/*
 * Colors a span brown: invoking it with a SpanItem sets the item's color to box_brown, which
 * AutostartCancelTipsBuilderB uses for its middle span.
 */
package app.dialog2

import app.text.SpanItem
import app.widget10.AppUtils
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

/**
 * Brown colored text for cancel autostart tips
 */
class BgPermissionBrownTextAppenderD(
    private val bgPermissionView: BackgroundPermissionDialogView
) : (SpanItem) -> Unit {
    override fun invoke(item: SpanItem) {
        item.color = AppUtils.getColorOf(bgPermissionView, com.box.picai.R.color.box_brown)
    }
}
