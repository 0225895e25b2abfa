/*
 * Answers OkHttp 401 challenges: an ordinary 401 triggers a shared token refresh and one retry,
 * while a 401 from the refresh endpoint reports expiry and stops.
 */
package app.token

import app.http.ApiClient
import logging.ifNetLogger
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * 基于token的登录请求认证
 */
class TokenAuthenticator(
    private val token: TokenKeys,
    private val onExpired: (() -> Unit)?,
    private val refresher: TokenRefresher,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // An Authorization header marks a request this authenticator already retried, so a second
        // 401 ends the loop.
        if (response.code != 401 ||
            !response.request.header("Authorization").isNullOrEmpty()
        ) {
            // 不是认证失败，或者是主动请求
            return null
        }
        // Matched by URL suffix; onExpired is posted to the main thread.
        if (response.request.url.toString().endsWith(token.refreshApi)) {
            // 刷新token失败过，直接返回
            ifNetLogger.info { "token expired!" }
            onExpired?.let { it1 -> ApiClient.postToMainThread(it1) }
            return null
        }
        // Null from the refresher means no retry.
        return refresher.parallelRefresh(response.request)?.newBuilder()
            ?.header("Authorization", "true")?.build()
    }

}
