/*
 * Hands out typed GET, POST and DELETE requests that all share one ClientConfig, and several
 * methods are only aliases for createGet or createPost. Either initConfig must run or clientConfig
 * must be set before any request method is called; otherwise the lateinit read throws
 * UninitializedPropertyAccessException. The companion builds a default config with an empty base
 * url, 10 s timeouts and a limited dispatcher, and installs it only when no config is set yet.
 */
package app.network

import app.http2.QueryParams
import app.http2.FormBody2
import request.DeleteRequest
import request.GetRequest
import request.PostRequest
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import kotlin.reflect.KClass

class RequestFactory {
    lateinit var clientConfig: ClientConfig

    /** True once [clientConfig] has been set. */
    val isConfigured: Boolean
        get() = ::clientConfig.isInitialized

    fun <T> createGet(clazz: Class<T>, url: String): GetRequest<T> =
        GetRequest(clientConfig, url, clazz)

    fun <T> createPost(clazz: Class<T>, url: String): PostRequest<T> =
        PostRequest(clientConfig, url, clazz)

    /** A GET of [url], read as [clazz]. */
    fun <T> createService(clazz: Class<T>, url: String): GetRequest<T> = createGet(clazz, url)

    fun <T> get(clazz: Class<T>, url: String): GetRequest<T> = createGet(clazz, url)

    /** A POST to [url], read as [clazz]. */
    fun <T> createPostService(clazz: Class<T>, url: String): PostRequest<T> = createPost(clazz, url)

    fun <T> post(clazz: Class<T>, url: String): PostRequest<T> = createPost(clazz, url)

    fun <T> request(clazz: Class<T>, url: String): PostRequest<T> = createPost(clazz, url)

    fun <T> delete(url: String, clazz: Class<T>): DeleteRequest<T> =
        DeleteRequest(clientConfig, url, clazz)

    fun <T : Any> delete(url: String, clazz: KClass<T>): DeleteRequest<T> =
        delete(url, clazz.java)

    /**
     * With no type given, the DELETE response is read as raw bytes through the KClass overload.
     */
    fun delete(url: String): DeleteRequest<ByteArray> = delete(url, ByteArray::class)

    companion object {
        @JvmStatic
        fun initConfig(factory: RequestFactory) {
            val cacheStore = FormBody2()
            val diskStore = QueryParams()
            val clientBuilder = OkHttpClient.Builder()
            val config = ClientConfig()
            config.diskStore = diskStore
            config.cacheStore = cacheStore
            config.baseUrl = ""

            // 配置超时
            clientBuilder.apply {
                addInterceptor(ApiBase)
                // All three timeouts are 10000 ms, which is 10 s each.
                connectTimeout(10000L, TimeUnit.MILLISECONDS)
                readTimeout(10000L, TimeUnit.MILLISECONDS)
                writeTimeout(10000L, TimeUnit.MILLISECONDS)

                // 配置并发
                val dispatcher = Dispatcher()
                // At most 64 requests run at once across all hosts and at most 32 to any single
                // host; further calls wait in the dispatcher's queue.
                dispatcher.maxRequestsPerHost = 32
                dispatcher.maxRequests = 64
                this.dispatcher(dispatcher)
            }

            // 构建
            config.httpClient = clientBuilder.build()
            config.authState = null
            config.errorHandler = null
            config.retryHandler = null

            // 初始化
            if (!factory::clientConfig.isInitialized) {
                factory.clientConfig = config
            }
        }
    }
}
