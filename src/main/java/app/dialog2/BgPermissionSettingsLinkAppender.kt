package app.dialog2

import app.text.SpanItem
import app.widget10.AppUtils
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

/**
 * Brown color for the fourth span of the location service content
 */
class BgPermissionSettingsLinkAppender(
    private val bgPermissionView: BackgroundPermissionDialogView
) : (SpanItem) -> Unit {
    /**
     * Applied to the content_4 span, which the builder pads with one space on each side.
     */
    override fun invoke(item: SpanItem) {
        item.color = AppUtils.getColorOf(bgPermissionView, com.box.picai.R.color.box_brown)
    }
}
