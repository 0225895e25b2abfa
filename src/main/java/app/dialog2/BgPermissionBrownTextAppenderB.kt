package app.dialog2

import app.text.SpanItem
import app.widget10.AppUtils
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

/**
 * Brown colored text for background permission dialog (variant B)
 */
class BgPermissionBrownTextAppenderB(
    private val bgPermissionView: BackgroundPermissionDialogView
) : (SpanItem) -> Unit {
    /**
     * Used by AutostartCancelTipsBuilder for span_2, with the same brown as the other appenders.
     */
    override fun invoke(item: SpanItem) {
        item.color = AppUtils.getColorOf(bgPermissionView, com.box.picai.R.color.box_brown)
    }
}
