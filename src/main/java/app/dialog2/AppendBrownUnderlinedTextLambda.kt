package app.dialog2

import app.text.SpanItem
import app.widget10.AppUtils
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

/**
 * Styles a span item with brown color and bold style.
 */
class AppendBrownUnderlinedTextLambda(
    val dialogView: BackgroundPermissionDialogView
) : (SpanItem) -> Unit {
    override fun invoke(spanItem: SpanItem) {
        // Sets brown color and bold on the item; its other fields are left as they are.
        spanItem.color = AppUtils.getColorOf(
            dialogView,
            R.color.box_brown
        )
        spanItem.bold = true
    }
}
