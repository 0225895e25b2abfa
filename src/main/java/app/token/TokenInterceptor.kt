/*
 * Attaches cached tokens to each outgoing request. When a successful response carries new token
 * headers, it stores them in memory and commits them to SharedPreferences.
 */
package app.token

import logging.ifNetLogger
import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor(
    private val refresher: TokenRefresher,
    private val cache: TokenCache
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // run makes TokenRefresher the receiver so the applyTokens extension resolves; the return
        // inside exits intercept.
        refresher.run {
            val response = chain.proceed(chain.request().applyTokens())
            if (response.isSuccessful) {
                response.headers.let {
                    val access = it[cache.accessKey].orEmpty()
                    val refresh = it[cache.refreshKey].orEmpty()
                    // A response carrying only one header updates just that token; for example, a
                    // new access value with no refresh header keeps the old refresh token.
                    if (access.isNotEmpty() || refresh.isNotEmpty()) {
                        ifNetLogger.info { "access token updating: ${access.length} " }
                        ifNetLogger.info { "refresh token updating: ${refresh.length} " }
                        if (access.isNotEmpty()) {
                            cache.cache[cache.accessKey] = access
                        }
                        if (refresh.isNotEmpty()) {
                            cache.cache[cache.refreshKey] = refresh
                        }
                        ifNetLogger.info { "tokens: ${cache.cache.keys}" }
                        // Both keys are rewritten from the map, so prefs mirror memory; commit
                        // writes synchronously, and its result is only logged.
                        cache.prefs.edit().putString(
                            cache.accessKey, cache.cache[cache.accessKey].orEmpty()
                        ).putString(
                            cache.refreshKey, cache.cache[cache.refreshKey].orEmpty()
                        ).commit().let { success ->
                            ifNetLogger.info { "flush token: $success" }
                            cache.prefsFile.run {
                                if (exists()) {
                                    ifNetLogger.info { "dump token prefs: ${length()}" }
                                } else {
                                    ifNetLogger.info(PrefsMissingLog)
                                }
                            }
                        }
                    }
                }
            }
            return response
        }
    }

}
