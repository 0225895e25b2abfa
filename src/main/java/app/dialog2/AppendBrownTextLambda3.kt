/*
 * Assigns the brown resource color, resolved against the held permission dialog view, to whichever
 * span item it is invoked on.
 */
package app.dialog2

import app.text.SpanItem
import app.widget10.AppUtils
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

/**
 * Sets the span item's color to brown.
 */
class AppendBrownTextLambda3(
    val dialogView: BackgroundPermissionDialogView
) : (SpanItem) -> Unit {
    override fun invoke(spanItem: SpanItem) {
        // The color is looked up again on each call.
        spanItem.color = AppUtils.getColorOf(
            dialogView,
            R.color.box_brown
        )
    }
}
