package app.http

import android.os.Handler
import android.os.Looper
import app.network.RequestFactory
import com.google.gson.Gson
import kotlin.reflect.KClass

object ApiClient {
    private val mainHandler =
        Handler(Looper.getMainLooper())

    /**
     * Must be declared before defaultClient: object properties initialize in order, and
     * getClient("default") reads this map.
     */
    private val clients = mutableMapOf<String, RequestFactory>()
    private val defaultClient = getClient("default")

    var gson: Gson? = null

    fun getClient(key: String): RequestFactory {
        // Each key yields one shared RequestFactory, created on first request.
        return clients.getOrPut(key) {
            RequestFactory()
        }
    }

    fun createRequest(
        clazz: Class<*>,
        url: String,
    ) = defaultClient.createPost(clazz, url)

    fun createRequest(
        url: String,
        clazz: KClass<*>,
    ) = defaultClient.createPost(clazz.java, url)

    fun createService(
        url: String,
        clazz: KClass<*>,
    ) = defaultClient.createGet(clazz.java, url)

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
