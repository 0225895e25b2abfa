package app.http

import android.os.Handler
import android.os.Looper
import app.network.ClientConfig
import app.network.RequestFactory
import com.google.gson.Gson
import request.GetRequest
import request.PostRequest
import kotlin.reflect.KClass

object ApiClient {
    val mainHandler =
        Handler(Looper.getMainLooper())

    /**
     * Must be declared before defaultClient: object properties initialize in order, and
     * getClient("default") reads this map.
     */
    private val clients = mutableMapOf<String, RequestFactory>()

    /** The client requests go through unless they name another; the start-up code may replace it. */
    var defaultClient = getClient("default")

    var gson: Gson? = null

    /** The Gson requests parse with: the one set in [gson], else a plain one kept from now on. */
    fun gson(): Gson = gson ?: Gson().also { gson = it }

    fun getClient(key: String): RequestFactory {
        // Each key yields one shared RequestFactory, created on first request.
        return clients.getOrPut(key) {
            RequestFactory()
        }
    }

    /** The same as [getClient]. */
    fun obtain(key: String): RequestFactory = getClient(key)

    /** The default client, under the names callers use for it. */
    val client: RequestFactory
        get() = defaultClient

    val http: RequestFactory
        get() = defaultClient

    val networkClient: RequestFactory
        get() = defaultClient

    val clientConfig: ClientConfig
        get() = defaultClient.clientConfig

    // --- POST ---

    fun <T> createRequest(
        clazz: Class<T>,
        url: String,
    ): PostRequest<T> = defaultClient.createPost(clazz, url)

    fun <T : Any> createRequest(
        url: String,
        clazz: KClass<T>,
    ): PostRequest<T> = defaultClient.createPost(clazz.java, url)

    fun <T : Any> createPostRequest(url: String, clazz: KClass<T>): PostRequest<T> = createRequest(url, clazz)

    fun <T : Any> post(url: String, clazz: KClass<T>): PostRequest<T> = createRequest(url, clazz)

    fun <T : Any> request(url: String, clazz: KClass<T>): PostRequest<T> = createRequest(url, clazz)

    /** A POST to [url] whose response is read as JSON of any shape. */
    fun request(url: String): PostRequest<Any> = createRequest(url, Any::class)

    fun <T : Any> getApiRequest(url: String, clazz: KClass<T>): PostRequest<T> = createRequest(url, clazz)

    // --- GET ---

    fun <T : Any> createService(
        url: String,
        clazz: KClass<T>,
    ): GetRequest<T> = defaultClient.createGet(clazz.java, url)

    fun <T> createService(clazz: Class<T>, url: String): GetRequest<T> = defaultClient.createGet(clazz, url)

    fun <T : Any> createServiceWith(url: String, clazz: KClass<T>): GetRequest<T> = createService(url, clazz)

    fun <T : Any> createGsonService(url: String, clazz: KClass<T>): GetRequest<T> = createService(url, clazz)

    fun <T : Any> getCustomService(url: String, responseType: KClass<T>): GetRequest<T> = createService(url, responseType)

    fun <T : Any> get(url: String, clazz: KClass<T>): GetRequest<T> = createService(url, clazz)

    fun <T> get(clazz: Class<T>, url: String): GetRequest<T> = defaultClient.createGet(clazz, url)

    // --- DELETE ---

    fun <T : Any> delete(
        url: String,
        clazz: Class<T>,
    ) = defaultClient.delete(url, clazz)

    fun <T : Any> delete(
        url: String,
        clazz: KClass<T>,
    ) = defaultClient.delete(url, clazz.java)

    fun postToMainThread(runnable: () -> Unit) {
        // A zero delay still queues the runnable, so it runs after current main-thread work, even
        // when called from the main thread.
        mainHandler.postDelayed(runnable, 0)
    }
}
