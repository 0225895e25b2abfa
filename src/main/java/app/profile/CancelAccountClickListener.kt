/*
 * Handles a click in the cancel-user dialog in one of two modes. In the first mode it requires the
 * agreement checkbox, then opens a new CancelUserDialogView in a SheetDialog and closes the
 * current view. In apply mode it sends the cancel-apply request and closes the view at once,
 * without waiting for the response.
 */
package app.profile

import android.content.Context
import android.view.View
import app.dialog2.ConfigCancelUserDialogLambda
import app.dialog.DismissDialogCallback
import app.http.ApiClient
import app.network2.TaskConsumer
import app.task.SheetDialog
import app.util.BundleUtils
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import io.belvinor.android.box.data.LoginResponse
import com.box.picai.databinding.ViewDialogCancelUserBinding
import io.belvinor.android.box.ui.user.CancelUserDialogView

/**
 * A (View) -> Unit.
 */
class CancelAccountClickListener(
    private val isApplyRequest: Boolean,
    private val binding: ViewDialogCancelUserBinding,
    private val context: Context,
    private val dialogView: CancelUserDialogView
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!isApplyRequest) {
            if (!binding.checkboxAgreement.isChecked) {
                // Without agreement, only a toast is shown and the dialog stays open.
                ToastUtils.showShort(context.getString(R.string.toast_cancel_check_button))
            } else {
                val context = context
                // The existing confirm listener is moved to the new view, so whoever listens on
                // this dialog is also told about the next one.
                val cancelUserConfirmListener = dialogView.cancelUserConfirmListener

                val view = CancelUserDialogView(context, true)
                val configLambda = ConfigCancelUserDialogLambda(view)
                val params = SheetDialog.SheetParams()
                configLambda.invoke(params)
                val dialog = SheetDialog(context, params)
                // The new view's dismiss listener closes its own sheet.
                view.dismissListener = DismissDialogCallback(dialog)
                view.cancelUserConfirmListener = cancelUserConfirmListener

                dialog.show()
                // The current dialog is closed only after the new sheet is shown.
                dialogView.dismissListener.invoke()
            }
        } else {
            // The request is bound to the context's lifecycle. Each response goes to TaskConsumer
            // with this dialog view and 5.
            val request = ApiClient.createRequest(LoginResponse::class.java, "/v1/users/cancel/apply").toObservable()
            val bundleObservable = BundleUtils.bindLifecycle(request, context)
            val taskConsumer = TaskConsumer(dialogView, 5)
            bundleObservable.doOnNext(taskConsumer).subscribe()
            dialogView.dismissListener.invoke()
        }
    }
}
