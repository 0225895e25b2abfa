/*
 * Retries login for an account with a pending cancellation by sending the cancellation token from
 * the error response to the abort endpoint. The returned login goes to
 * LoginFragment.handleLoginResponse, and the request is tracked in the fragment's disposables.
 */
package auth2

import app.http.ApiClient

import io.belvinor.android.box.data.AccountLoginErrorResponse
import io.belvinor.android.box.data.LoginResponse

import util.bindContext

internal class AbortLoginAction(
    private val fragment: LoginFragment,
    private val errorResponse: AccountLoginErrorResponse
) : () -> Unit {

    override fun invoke() {
        // A missing extra or missing token becomes an empty string, so the request is still sent.
        val abortToken = errorResponse.extra?.abortCancellationToken.orEmpty()
        val request = ApiClient.client.request(
            LoginResponse::class.java,
            "/v1/auth/loginAndAbortAccountCancellation"
        )
        request.param(abortToken, "token")
        fragment.addDisposable(
            request.toObservable()
                .bindContext(fragment.rootContext)
                .doOnNext { fragment.handleLoginResponse(it) }
                .subscribe()
        )
    }
}
