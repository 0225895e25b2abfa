/*
 * Builds the shared HTTP client configuration once per process and supplies an escaped WebView
 * user agent. init stores the session-expiry callback, calls createApiClient, and gives the result
 * to ApiClient.defaultClient only if that client is not already configured. createApiClient fills
 * a ClientConfig.Builder with the base URL, interceptors, common params and error and retry
 * handlers, and runs ClientConfigurator on the OkHttp builder. It then sets timeouts and a
 * dispatcher before building the client. getUserAgent caches its first successful result in
 * userAgent.
 */
package app.network2

import android.app.Application
import android.content.Context
import android.webkit.WebSettings
import app.core.AppHolder
import app.sydanor.SydaNorStarter
import app.http.ApiClient
import app.http3.HttpCaptureManager
import app.json.JsonHelper
import app.net.CallResult
import app.network.ClientConfig
import app.network.ClientConfigurator
import app.token.TokenKeys
import app.util.LogUtils
import app.util.toErrorResponse
import app.widget10.AppUtils
import app.widget10.SettingsStore
import com.blankj.utilcode.util.ToastUtils
import io.belvinor.android.box.data.LynkcoResponse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.logging.HttpLoggingInterceptor

object ApiClientFactory {
    /**
     * Set only at the end of init, and nothing here resets it, so later init calls return at once.
     */
    var initialized = false
    /**
     * Read inside the expiry lambda given to ClientConfigurator, so the callback in place at
     * expiry time is the one invoked.
     */
    var expiredCallback: (() -> Unit)? = null
    /**
     * An empty value means not yet computed, and getUserAgent fills it lazily.
     */
    private var userAgent = ""
    fun createApiClient(context: Context): ClientConfig {
        val builder = ClientConfig.Builder()
        // Read only while building, so changing the beta setting later does not change an already
        // installed client.
        builder.baseUrl = if (SettingsStore.isNetworkUseBeta()) {
            "https://api-beta.service.example"
        } else {
            "https://api.service.example"
        }
        val clientBuilder = builder.clientBuilder
        clientBuilder.addInterceptor(app.network.ApiBase)
        // Capture and logging interceptors are added only for debug builds or after SydaNorStarter
        // has started.
        if (com.blankj.utilcode.util.AppUtils.isAppDebug() || SydaNorStarter.initialized) {
            clientBuilder.addInterceptor(HttpCaptureManager.interceptor)
            clientBuilder.addNetworkInterceptor(HttpLoggingInterceptor())
        }
        builder.diskStore.params.putAll(CommonHeaders.commonHeaders)
        // A null error means the call succeeded, so nothing is shown. Otherwise at most one toast
        // appears, in this priority: the LynkcoResponse error message, then baseResponse.error,
        // then baseResponse.toast.
        builder.errorHandler = fun(callResult: CallResult<*>) {
            val call = callResult.error
            if (call == null) {
                return
            }
            val baseResponse = callResult.body.toErrorResponse()
            // The body is decoded with the platform default charset, and a missing body parses as
            // an empty string. Any parse exception becomes null, so the checks fall through to the
            // next message source.
            val lynkcoResponse = try {
                JsonHelper.fromJson(
                    callResult.body?.let { String(it, Charset.defaultCharset()) }
                        ?: "", LynkcoResponse::class.java
                )
            } catch (ex: Exception) {
                null
            }
            if (lynkcoResponse != null) {
                val message = lynkcoResponse.error.message
                if (!message.isNullOrEmpty()) {
                    ToastUtils.showLong(lynkcoResponse.error.message)
                    return
                }
            }
            if (baseResponse != null && baseResponse.error.isNotEmpty()) {
                ToastUtils.showLong(baseResponse.error)
                return
            }

            if (baseResponse != null && baseResponse.toast.isNotEmpty()) {
                ToastUtils.showLong(baseResponse.toast)
                return
            }
            val cause = call.cause
            if (cause != null && cause !is UnknownHostException && cause !is SocketTimeoutException) {
                cause is ConnectException
            }

        }
        // The header value is the sum of the bits. For example, contacts granted with
        // notifications on gives 1 + 4 = 5, and notifications alone gives 4.
        builder.retryHandler = { httpHeaders, formBody ->
            // Bitmask: 1 = contacts permission granted, 4 = notifications enabled
            var permissions = (if (androidx.core.content.ContextCompat.checkSelfPermission(AppHolder.context,
                    "android.permission.READ_CONTACTS") == android.content.pm.PackageManager.PERMISSION_GRANTED) 1 else 0) + if (AppUtils.isNotificationEnabled(AppHolder.context)) 4 else 0
            httpHeaders.params.put("App-Permissions", permissions.toString())
        }

        // Runs against clientBuilder before it is built, so whatever it adds ends up in the final
        // client.
        ClientConfigurator(
            context, "default", TokenKeys(), {
                expiredCallback?.invoke()
            },
            builder
        ).invoke(clientBuilder)
        val config = ClientConfig()
        config.diskStore = builder.diskStore
        config.cacheStore = builder.cacheStore
        config.baseUrl = builder.baseUrl ?: ""
        // All three timeouts use the same builder.timeoutMillis and are set after
        // ClientConfigurator has run.
        clientBuilder.connectTimeout(
            builder.timeoutMillis, TimeUnit.MILLISECONDS
        )
        clientBuilder.readTimeout(builder.timeoutMillis, TimeUnit.MILLISECONDS)
        clientBuilder.writeTimeout(builder.timeoutMillis, TimeUnit.MILLISECONDS)

        // Allows at most 64 requests in flight overall and 32 per host before further calls queue.
        val dispatcher = Dispatcher()
        dispatcher.maxRequestsPerHost = 32
        dispatcher.maxRequests = 64
        clientBuilder.dispatcher(dispatcher)
        // Built last, so changes made to clientBuilder after this line do not reach
        // config.httpClient.
        config.httpClient = clientBuilder.build()
        config.authState = builder.authState
        config.errorHandler = builder.errorHandler
        config.retryHandler = builder.retryHandler
        return config
    }

    fun buildUserAgent(application: Application?): String {
        val userAgent = kotlin.runCatching { WebSettings.getDefaultUserAgent(application) }
            .getOrElse {
                System.getProperty("http.agent") ?: ""
            }
        val buffer = StringBuffer()
        for (element in userAgent) {
            if (element.code > 31 && element.code < 127) {
                buffer.append(element)
            } else {
                buffer.append(String.format("\\u%04x", element.code.toInt()))
            }
        }
        return buffer.toString()
    }

    fun getUserAgent(): String {

        // The value is built only when running in the app's main process. In other processes
        // userAgent stays empty, so each call returns an empty string and logs again. If building
        // throws, a fixed user-agent string is used instead.
        if (userAgent.isEmpty()) {
            var application = AppHolder.context
            if (application.applicationInfo.processName == AppUtils.getProcessName(application)) {
                if (userAgent.isEmpty()) {
                    userAgent = runCatching {
                        buildUserAgent(application)
                    }.getOrElse {
                        "Mozilla/5.0 (Linux; Android 11; PBEM00 Build/QKQ1.190918.001; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/77.0.3865.92 Mobile Safari/537.36"
                    }
                }
            }
            LogUtils.log {
                "initWebViewUa $userAgent"
            }
        }
        return userAgent
    }

    /**
     * If defaultClient is already configured, the new config is discarded but initialized still
     * becomes true.
     */
    fun init(context: Context, expiredCallback: () -> Unit) {
        if (initialized) {
            return
        }
        this.expiredCallback = expiredCallback
        val clientConfig = createApiClient(context)
        val apiClient = ApiClient.defaultClient
        if (!apiClient.isConfigured) {
            apiClient.clientConfig = clientConfig
        }
        initialized = true
    }
}
