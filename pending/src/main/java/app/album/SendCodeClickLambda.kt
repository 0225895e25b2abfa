/*
 * Handles the send-code tap. An empty phone or one that fails phonePattern only shows a toast. A
 * valid number greys out and locks the send button and starts a countdown that is stored on the
 * fragment. It then posts the number with area code 86 to the verify-code endpoint, and only
 * errors are handled, through LoginErrorConsumer with kind 1.
 */
package app.album

import android.view.View
import androidx.core.content.ContextCompat
import app.http.ApiClient
import io.belvinor.android.box.data.SuccessResponse
import app.widget10.UrlPatterns
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import app.databinding.LoginBinding

class SendCodeClickLambda(val binding: LoginBinding, val fragment: AlbumLoginFragment) : (View) -> Unit {
    override operator fun invoke(it: View) {
        if (this.binding.phoneInput.getText().toString().isEmpty()) {
            ToastUtils.showShort(this.fragment.getString(R.string.toast_login_phone_empty))
        } else if (UrlPatterns.phonePattern.matcher(this.binding.phoneInput.getText().toString()).matches()) {
            this.fragment.setCodeButtonEnabled(true)
            val sendCodeButton = this.fragment.requireBinding().sendCodeButton
            // The button stops taking clicks before the request goes out, so repeated taps during
            // the countdown send no extra codes.
            sendCodeButton.setClickable(false)
            sendCodeButton.setTextColor(ContextCompat.getColor(this.fragment.rootContext, R.color.light_brown))
            // Storing the timer on the fragment replaces any earlier reference, so the fragment
            // can reach the running countdown.
            this.fragment.countDownTimer = LoginCodeCountdownTimer(this.fragment).start()
            this.fragment.viewModel // initializes the lazy view model
            val request = ApiClient.createRequest("/v1/auth/sms/sendVerifyCode", SuccessResponse::class)
            request.addParam(binding.phoneInput.getText().toString(), "phoneNumber")
            request.addParam("86", "areaCode")
            val observable = request.toObservable()
            this.fragment.addDisposable(observable.doOnError(LoginErrorConsumer(this.fragment, 1)).subscribe())
        } else {
            ToastUtils.showShort(this.fragment.getString(R.string.toast_login_phone_format_error))
        }
    }
}
