/*
 * Handles the bind-phone dialog's send-code click. Once the phone text passes an empty check and
 * matches UrlPatterns.PHONE_PATTERN, it locks the code button, starts a countdown kept on the
 * dialog view, and requests a code; each failed check shows its own toast instead.
 */
package app.dialog.action

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.album.MultiResultConsumer
import app.databinding.ViewDialogBindPhoneBinding
import app.request.Requests
import app.util.autoDispose
import app.widget10.UrlPatterns
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.BindPhoneDialogView

class BindPhoneSendCodeClickAction(
    private val binding: ViewDialogBindPhoneBinding,
    private val context: Context,
    private val dialogView: BindPhoneDialogView,
) : (View) -> Unit {
    override fun invoke(p1: View) {
        if (binding.etPhone.text.toString().isEmpty()) {
            ToastUtils.showShort(context.getString(R.string.toast_login_phone_empty))
        } else if (!UrlPatterns.PHONE_PATTERN.matcher(binding.etPhone.text.toString()).matches()) {
            ToastUtils.showShort(context.getString(R.string.toast_login_phone_format_error))
        } else {
            // Clicks are disabled first, so repeated taps cannot start more timers or requests.
            with(dialogView.binding.btnVerifyCode) {
                isClickable = false
                setTextColor(ContextCompat.getColor(this.context, R.color.light_brown))
            }
            dialogView.countDownTimer = BindPhoneCountDownTimer(dialogView).start()

            // The request is built only when the dialog has a lifecycle, while the button lock and
            // the countdown above apply either way.
            dialogView.lifecycle?.let {
                val observable = Requests.newRequest("/v1/auth/sms/sendVerifyCode").apply {
                    addParam(binding.etPhone.text.toString(), "phoneNumber")
                    addParam("86", "areaCode")
                }.toObservable()
                // Errors go to a MultiResultConsumer for the dialog, and the subscription is
                // disposed through the dialog's lifecycle.
                observable.doOnError(MultiResultConsumer(dialogView, 2)).subscribe()
                    .autoDispose(it)
            }
        }
    }
}
