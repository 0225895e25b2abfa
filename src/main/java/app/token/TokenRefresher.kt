/*
 * Coordinates token refresh when several requests get 401 together: one caller runs the refresh
 * call under a lock, and the others wait, then retry with cached tokens. After a success the flag
 * stays set for five seconds, so later 401s reuse that result.
 */
package app.token

import app.http.ApiClient
import java.util.concurrent.atomic.AtomicBoolean
import logging.ifNetLogger
import okhttp3.Request

/**
 * 刷新token
 */
class TokenRefresher(
    private val clientKey: String,
    private val token: TokenKeys,
    private val cache: TokenCache,
) {

    private val refreshing = AtomicBoolean(false)
    private val lock = Any()

    fun parallelRefresh(request: Request): Request? {
        // 只有一个请求负责刷新，其它请求等待后带上缓存的token重试
        val started = refreshing.compareAndSet(false, true)
        if (!started) {
            Thread.sleep(100)
        }
        synchronized(lock) {
            if (started) {
                ifNetLogger.info { "start refresh, because 401 of ${request.url}" }
                if (ApiClient.getClient(clientKey).createGet(
                        ByteArray::class.java,
                        token.refreshApi
                    ).execute2().error != null
                ) {
                    ifNetLogger.error(null, RefreshFailedLog)
                    // Clearing the flag on failure makes waiting callers return null too.
                    refreshing.set(false)
                    return null
                }
                ifNetLogger.info(RefreshSuccessLog)
                // 5秒内的其它401请求直接复用刷新结果
                ApiClient.mainHandler.postDelayed({ refreshing.set(false) }, 5000)
            }
            // Waiters retry only while the flag is still set, meaning a success within the last
            // five seconds.
            return if (refreshing.get()) request.applyTokens() else null
        }
    }

    /**
     * Adds each non-empty cached token as a header under its configured name.
     */
    fun Request.applyTokens(): Request {
        return cache.cache[cache.accessKey].orEmpty().let { access ->
            cache.cache[cache.refreshKey].orEmpty().let { refresh ->
                newBuilder().apply {
                    if (access.isNotEmpty()) {
                        header(token.accessKey, access)
                    }
                    if (refresh.isNotEmpty()) {
                        header(token.refreshKey, refresh)
                    }
                }.build()
            }
        }
    }
}
