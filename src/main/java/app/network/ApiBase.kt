package app.network

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * The one setting that points the app's HTTP clients at another server: the system property
 * [PROPERTY] (e.g. `http://127.0.0.1:8080`). When it is set, every request keeps its path and
 * query and takes the setting's scheme, host and port; when it is not, requests go where the code
 * names. Read on each request, so a client built earlier follows a later setting.
 */
object ApiBase : Interceptor {
    const val PROPERTY = "box.api.base"

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request()
        val base = System.getProperty(PROPERTY)?.toHttpUrlOrNull() ?: return chain.proceed(request)
        val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    /** A client with default settings that follows the setting (for the app's plain clients). */
    @JvmStatic
    fun client(): OkHttpClient = OkHttpClient.Builder().addInterceptor(this).build()
}
