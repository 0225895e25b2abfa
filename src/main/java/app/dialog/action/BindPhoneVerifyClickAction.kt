/*
 * Handles the bind-phone dialog's verify click. It checks that the phone field and the etPwd field
 * are not empty, then sends them as a LoginResponse request whose results reach the dialog through
 * a DispatchingConsumer.
 */
package app.dialog.action

import android.content.Context
import android.view.View
import app.databinding.ViewDialogBindPhoneBinding
import app.http.ApiClient
import app.settings.DispatchingConsumer
import app.util.autoDispose
import app.util.composeErrorToast
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import io.belvinor.android.box.data.LoginResponse
import io.belvinor.android.box.ui.dialog.BindPhoneDialogView

class BindPhoneVerifyClickAction(
    private val binding: ViewDialogBindPhoneBinding,
    private val context: Context,
    private val dialogView: BindPhoneDialogView,
) : (View) -> Unit {
    override fun invoke(p1: View) {
        if (binding.etPhone.text.toString().isEmpty()) {
            ToastUtils.showShort(context.getString(R.string.toast_login_phone_empty))
        } else if (binding.etPwd.text.toString().isEmpty()) {
            ToastUtils.showShort(context.getString(R.string.toast_login_code_empty))
        } else {
            // No request is made when the dialog has no lifecycle. When it has one, errors are
            // shown as toasts through composeErrorToast, and the subscription is tied to that
            // lifecycle.
            dialogView.lifecycle?.let {
                ApiClient.createRequest(
                    LoginResponse::class.java,
                    "/v1/auth/sms/bind",
                ).apply {
                    addParam(binding.etPwd.text.toString(), "verifyCode")
                    addParam(binding.etPhone.text.toString(), "phoneNumber")
                    addParam("86", "areaCode")
                }.toObservable().composeErrorToast(context).subscribe(
                    DispatchingConsumer(
                        dialogView,
                        6,
                    ),
                ).autoDispose(it)
            }
        }
    }
}
