/*
 * Supplies the OkHttp client by delegating every call to ApiBase.client().
 */
package app.imageloader

import okhttp3.OkHttpClient

object OkHttpClientProvider : Function0<OkHttpClient> {
    override fun invoke(): OkHttpClient {
        return app.network.ApiBase.client()
    }
}
