package app.dialog2

import app.text.SpanItem
import app.widget10.AppUtils
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

/**
 * Brown colored text for background permission dialog (variant C)
 */
class BgPermissionBrownTextAppenderC(
    private val bgPermissionView: BackgroundPermissionDialogView
) : (SpanItem) -> Unit {
    /**
     * The color is the same brown as the other appenders and is looked up through the view.
     */
    override fun invoke(item: SpanItem) {
        item.color = AppUtils.getColorOf(bgPermissionView, com.box.picai.R.color.box_brown)
    }
}
