package app.dialog2

import app.text.SpanItem
import app.widget10.AppUtils
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

/**
 * The highlighted part of the notification-service text: brown, resolved against the dialog view.
 */
internal class NotificationServiceSpanStyle(
    private val view: BackgroundPermissionDialogView
) : (SpanItem) -> Unit {
    override fun invoke(span: SpanItem) {
        span.color = AppUtils.getColorOf(view, R.color.box_brown)
    }
}
