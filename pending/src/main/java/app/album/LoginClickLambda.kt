/*
 * Handles the login button tap. It validates the phone and code fields and then picks one of two
 * SMS endpoints. It wraps the request in a loading dialog and passes each LoginResponse to
 * LoginResultConsumer with kind 0. The fragment keeps the subscription so it can be disposed with
 * the fragment.
 */
package app.album

import android.view.View
import app.http.ApiClient
import app.user.UserManager
import app.util.BundleUtils
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import io.belvinor.android.box.data.LoginResponse
import app.databinding.LoginBinding

class LoginClickLambda(val binding: LoginBinding, val fragment: AlbumLoginFragment) : (View) -> Unit {
    override operator fun invoke(it: View) {
        // The phone is checked before the code, so a click with both fields empty shows only the
        // phone toast.
        if (this.binding.phoneInput.getText().toString().isEmpty()) {
            ToastUtils.showShort(this.fragment.getString(R.string.toast_login_phone_empty))
        } else if (this.binding.codeInput.getText().toString().isEmpty()) {
            ToastUtils.showShort(this.fragment.getString(R.string.toast_login_code_empty))
        } else {
            UserManager.instance
            // a WeChat user without a bound phone binds the number instead of logging in
            val request = if (UserManager.isWechatLogin() && UserManager.instance.user?.isBindPhone == false) {
                this.fragment.viewModel // initializes the lazy view model
                val phone = this.binding.phoneInput.getText().toString()
                val code = this.binding.codeInput.getText().toString()
                val builder = ApiClient.http.request(LoginResponse::class.java, "/v1/auth/sms/bind")
                // Here each addParam call passes the value first and the parameter name second.
                builder.addParam(code, "verifyCode")
                builder.addParam(phone, "phoneNumber")
                builder.addParam("86", "areaCode")
                builder.toObservable()
            } else {
                this.fragment.viewModel // initializes the lazy view model
                val phone = this.binding.phoneInput.getText().toString()
                val code = this.binding.codeInput.getText().toString()
                val builder = ApiClient.http.request(LoginResponse::class.java, "/v1/auth/sms/loginOrSignup")
                // This branch sends the same three fields as a single map, keyed by name.
                builder.addParams(mapOf("verifyCode" to code, "phoneNumber" to phone, "areaCode" to "86"))
                builder.toObservable()
            }
            // The dialog stays up while the chosen request runs, whichever branch built it.
            val observable = BundleUtils.loadingDialog(request, this.fragment.rootContext)
            this.fragment.addDisposable(
                observable.doOnNext(LoginResultConsumer(0, this.binding, this.fragment)).subscribe()
            )
        }
    }
}
