package app.user

import androidx.lifecycle.ViewModel
import app.error.ResultException
import app.http.ApiClient
import app.util.toErrorResponse
import app.http2.FormBody2
import app.widget10.AppUtils
import io.belvinor.android.box.data.User
import org.json.JSONObject
import io.belvinor.android.box.data.LoginResponse
import io.belvinor.android.box.data.SuccessResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class UserRepository : ViewModel() {
    /** GET /v1/users/me, for callers holding the view model. */
    @JvmName("fetchUserOfModel")
    fun fetchUser() = Companion.fetchUser()

    /** The callbacks a screen sets for one request made through this view model. */
    class RequestCallbacks {
        var onSuccess: (() -> Unit)? = null
        var onFailure: ((RequestError?) -> Unit)? = null
        /** Gets the response itself, before onSuccess. */
        var onResult: ((Any) -> Unit)? = null
    }

    /** A failed request, with the message it failed with. */
    class RequestError(val msg: String?)

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
    }

    // Results are delivered on the main thread; the subscription ends with the view model.
    private fun <T : Any> send(observable: Observable<T>, block: RequestCallbacks.() -> Unit, onResult: (T) -> Unit = {}) {
        val callbacks = RequestCallbacks().apply(block)
        disposables.add(
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe({
                onResult(it)
                callbacks.onResult?.invoke(it)
                callbacks.onSuccess?.invoke()
            }, {
                // A refusal from the server carries its message in the body; other failures give their own.
                val refusal = (it as? ResultException)?.result?.body.toErrorResponse()
                val msg = refusal?.error?.ifEmpty { refusal.toast }?.ifEmpty { null } ?: it.message
                callbacks.onFailure?.invoke(RequestError(msg))
            })
        )
    }

    /** Sends a verification code by SMS to [phone] (area code 86). */
    fun getSmsCode(phone: String, block: RequestCallbacks.() -> Unit) {
        val request = ApiClient.createRequest("/v1/auth/sms/sendVerifyCode", SuccessResponse::class).apply {
            addParam(phone, "phoneNumber")
            addParam("86", "areaCode")
        }
        send(request.toObservable(), block)
    }

    /**
     * Logs in (or signs up) with [phone] and the SMS [code]; the returned user becomes the signed-in user.
     * A WeChat user without a bound phone binds the number instead.
     */
    fun loginWithCode(phone: String, code: String, block: RequestCallbacks.() -> Unit) {
        val bind = UserManager.isWechatLogin() && UserManager.getInstance().user?.isBindPhone == false
        val path = if (bind) "/v1/auth/sms/bind" else "/v1/auth/sms/loginOrSignup"
        val request = ApiClient.createRequest(path, LoginResponse::class).apply {
            addParams(mapOf("verifyCode" to code, "phoneNumber" to phone, "areaCode" to "86"))
        }
        send(request.toObservable(), block) { it.user.login() }
    }

    /** Activates the account with an activation [code]. */
    fun enterActivationCode(code: String, block: RequestCallbacks.() -> Unit) {
        val request = ApiClient.createRequest("/v1/auth/active", SuccessResponse::class).apply {
            addParam(code, "key")
        }
        send(request.toObservable(), block)
    }

    //-------------------------------------
    // get info
    //-------------------------------------
    companion object {
        @JvmStatic
        fun fetchUser() = ApiClient.defaultClient.get(
                User::class.java,
                "/v1/users/me"
        ).toObservable()

        /**
         * 更新用户信息
         */
        @JvmStatic
        fun updateProfile(
                json: JSONObject?
        ) = ApiClient.defaultClient.post(
                User::class.java,
                "/v1/users/updateProfile"
        ).apply {
            // A null profile sends an empty body; otherwise the body comes from toJsonWithKey with
            // the "avatar" key.
            content = json?.let { AppUtils.toJsonWithKey("avatar", it) } ?: ""
            // The body is labelled as JSON even when it is empty.
            mediaType = FormBody2.JSON_MEDIA_TYPE
        }.toObservable()
    }
}
