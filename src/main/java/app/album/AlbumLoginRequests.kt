package app.album

import app.http.ApiClient
import app.user.UserManager
import app.user.UserRepository
import io.belvinor.android.box.data.LoginResponse
import io.belvinor.android.box.data.SuccessResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/** What a failed album account request reports: the server's or the network's message. */
class RequestFailure(val msg: String?)

/** The outcome handlers a caller sets in the block given to an album account request. */
class RequestCallbacks {
    var onSuccess: () -> Unit = {}
    var onFailure: (RequestFailure?) -> Unit = {}
}

private fun <T : Any> io.reactivex.Observable<T>.deliver(
    callbacks: RequestCallbacks,
    onResult: (T) -> Unit = {},
): Disposable =
    observeOn(AndroidSchedulers.mainThread()).subscribe(
        { result ->
            onResult(result)
            callbacks.onSuccess()
        },
        { error -> callbacks.onFailure(RequestFailure(error.message)) },
    )

/**
 * Sends the SMS verification code to [phone] (area code 86), as the shared-album login asks.
 */
fun UserRepository.getSmsCode(phone: String, block: RequestCallbacks.() -> Unit): Disposable {
    val callbacks = RequestCallbacks().apply(block)
    val request = ApiClient.createRequest("/v1/auth/sms/sendVerifyCode", SuccessResponse::class)
    request.addParam(phone, "phoneNumber")
    // The area code is fixed at 86 for every request.
    request.addParam("86", "areaCode")
    return request.toObservable().deliver(callbacks)
}

/**
 * Logs in (or signs up) with [phone] and the SMS [code]; the returned user is stored as the
 * phone-logged-in user before onSuccess runs.
 */
fun UserRepository.loginWithCode(phone: String, code: String, block: RequestCallbacks.() -> Unit): Disposable {
    val callbacks = RequestCallbacks().apply(block)
    val request = ApiClient.createRequest("/v1/auth/sms/loginOrSignup", LoginResponse::class)
    request.addParams(mapOf("verifyCode" to code, "phoneNumber" to phone, "areaCode" to "86"))
    return request.toObservable().deliver(callbacks) { response ->
        UserManager.saveUser(response.user)
        UserManager.login2(response.user)
    }
}

/** Activates the shared album with the invite [code] (`/v1/auth/active`, sent as "key"). */
fun UserRepository.enterActivationCode(code: String, block: RequestCallbacks.() -> Unit): Disposable {
    val callbacks = RequestCallbacks().apply(block)
    val request = ApiClient.request("/v1/auth/active")
    request.param(code, "key")
    return request.toObservable().deliver(callbacks)
}
