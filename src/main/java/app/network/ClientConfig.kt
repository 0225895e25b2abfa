package app.network

import app.http2.FormBody2
import app.http2.QueryParams
import app.net.CallResult
import app.token.TokenCache
import okhttp3.OkHttpClient

/**
 * 网络请求配置
 * 定义网络请求中所有可配置的参数和默认值
 */
class ClientConfig {
    /**
     * The lateinit fields must be assigned before they are first read. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cacheStore: FormBody2
    lateinit var diskStore: QueryParams
    lateinit var baseUrl: String
    lateinit var httpClient: OkHttpClient
    internal var authState: TokenCache? = null
    var errorHandler: ((CallResult<*>) -> Unit)? = null
    var retryHandler: ((QueryParams, FormBody2) -> Unit)? = null

    class Builder {
        /**
         * The builder creates its stores as soon as it is constructed.
         */
        val cacheStore: FormBody2 = FormBody2()
        val diskStore: QueryParams = QueryParams()
        var baseUrl: String? = null
        /**
         * 10000 ms is 10 seconds.
         */
        var timeoutMillis = 10000L
        var clientBuilder = OkHttpClient.Builder()
        var authState: TokenCache? = null
        var errorHandler: ((CallResult<*>) -> Unit)? = null
        var retryHandler: ((QueryParams, FormBody2) -> Unit)? = null
    }

    /** Headers sent with every request (the same map as [diskStore]). */
    val globalHeaders: QueryParams
        get() = diskStore

    /** Params sent with every request (the same as [cacheStore]). */
    val globalParams: FormBody2
        get() = cacheStore

    /** The OkHttp client requests run on (the same as [httpClient]). */
    val okClient: OkHttpClient
        get() = httpClient

    /** The address relative request urls are resolved against (the same as [baseUrl]). */
    val endpoint: String
        get() = baseUrl
}
