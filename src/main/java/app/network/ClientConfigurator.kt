/*
 * Wires token authentication into an OkHttp builder. Invoking it creates a token cache for the
 * context, base url and keys, and stores that cache in the config builder. It then adds an
 * authenticator and an interceptor that share one refresher. Each call builds a fresh cache and
 * refresher, and calling it twice on one builder adds a second interceptor.
 */
package app.network

import android.content.Context
import app.token.TokenAuthenticator
import app.token.TokenCache
import app.token.TokenInterceptor
import app.token.TokenKeys
import app.token.TokenRefresher
import okhttp3.OkHttpClient

internal class ClientConfigurator(
    private val context: Context,
    private val baseUrl: String,
    private val authConfig: TokenKeys,
    private val onUnauthorized: () -> Unit,
    private val configBuilder: ClientConfig.Builder,
) : (OkHttpClient.Builder) -> OkHttpClient.Builder {
    override fun invoke(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        val authCache = TokenCache(context, baseUrl, authConfig)
        configBuilder.authState = authCache

        val refresher = TokenRefresher(baseUrl, authConfig, authCache)

        builder.authenticator(
            TokenAuthenticator(authConfig, onUnauthorized, refresher)
        )

        builder.addInterceptor(
            TokenInterceptor(refresher, authCache)
        )

        return builder
    }
}
