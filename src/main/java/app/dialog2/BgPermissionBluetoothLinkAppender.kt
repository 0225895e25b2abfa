package app.dialog2

import app.text.SpanItem
import app.widget10.AppUtils
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

/**
 * Brown color for the bluetooth target text in the location service content
 */
class BgPermissionBluetoothLinkAppender(
    private val bgPermissionView: BackgroundPermissionDialogView
) : (SpanItem) -> Unit {
    /**
     * Colors the bluetooth target span built in BgPermissionLocationTipsBuilder, using the same
     * brown as the other highlights.
     */
    override fun invoke(item: SpanItem) {
        item.color = AppUtils.getColorOf(bgPermissionView, com.box.picai.R.color.box_brown)
    }
}
