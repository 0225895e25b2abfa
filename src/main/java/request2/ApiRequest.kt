/*
 * Base for typed HTTP requests over OkHttp. Construction merges the configured global headers and
 * params, lets the retry handler add more, and resolves the url; subclasses supply the method,
 * request and body through RequestSpec. A request runs either synchronously through execute2 or
 * asynchronously through toObservable, whose ResponseCallback feeds the bytes back into
 * parseResponse. Both paths store the live Call in call, which cancel reads, and both pass each
 * result to the configured error handler.
 */
package request2

import app.error.AppIoException
import app.error.MessageException
import app.http.ApiClient
import app.http2.FormBody2
import app.http2.HttpMethod
import app.http2.QueryParams
import app.net.CallResult
import app.network.ClientConfig
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Response
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import request.GetRequest
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader

/**
 * R is the concrete request type that the chaining setters return.
 */
abstract class ApiRequest<T, R>(val config: ClientConfig,
                                url: String,
                                val clazz: Class<T>) : RequestSpec<T, R> {

    val params = RequestParams()

    val headers = QueryParams()

    var url: String

    var client: OkHttpClient

    /**
     * Set only when a request starts, by toObservable's subscription or by execute2; reading it
     * earlier, as cancel does, throws UninitializedPropertyAccessException.
     */
    lateinit var call: Call

    protected val lock = Object()

    init {

        // Globals go in first, so the retry handler sees them and later addHeader or addParam
        // calls with the same key overwrite them.
        addHeaders(config.globalHeaders.params)

        addParams(config.globalParams.params)

        // The handler works on form params; whatever it adds joins this request's params.
        val retryParams = FormBody2()
        // The handler gets the live header map, so it can add headers directly.
        config.retryHandler?.invoke(headers, retryParams)
        params.params.putAll(retryParams.params)
        params.files.putAll(retryParams.files)

        this.client = config.okClient

        // relative urls are resolved against the configured endpoint
        this.url = if (url.startsWith("http")) url else "${config.endpoint}$url"
    }

    final override fun cancel() {

        if (!call.isCanceled()) {
            call.cancel()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun toObservable(): Observable<T> {

        if (method() == HttpMethod.DOWNLOAD) {
            return Observable.error(AppIoException("${method()} should not call this api"))
        }

        // The block runs once per subscription, so each subscriber opens its own call, and call
        // keeps only the latest one.
        return Observable.create<CallResult<T>> { emitter ->
            val newCall = client.newCall(buildRequest(buildBody()))
            call = newCall
            // Disposing the subscription cancels that call.
            emitter.setCancellable { newCall.cancel() }
            // The casts erase T so one untyped callback class serves every request; it calls back
            // into parseResponse, which still decodes with clazz.
            newCall.enqueue(ResponseCallback(this as ApiRequest<Any, Any>, emitter as ObservableEmitter<CallResult<Any>>))
        }
                .flatMap(DataFlatMap(this))
    }

    fun execute2(): CallResult<T> {

        // This path always builds the request with a null body, so buildBody is not used.
        val call = client.newCall(buildRequest(null))

        this.call = call

        var result: CallResult<T>
        try {
            val response = call.execute()
            result = parseResponse(call, response, response.body?.bytes())
        } catch (e: IOException) {
            result = CallResult<T>().apply {
                this.rawCall = call
                this.response = null
                this.bytes = null
                this.error = AppIoException(e)
            }
        }

        // The handler sees every result, successful or not.
        config.errorHandler?.invoke(result)

        return result
    }

    fun parseResponse(rawCall: Call, response: Response, bytes: ByteArray?): CallResult<T> {

        // Order matters: 404 is tested before the wider 4xx range, so it reads as "server error";
        // for example, 403 yields "server exception, code: 403".
        if (response.code == 404 || response.code in 500..600) {
            return errorResponse(rawCall, response, bytes, "server error")
        }
        else if (response.code in 400..499) {
            return errorResponse(rawCall, response, bytes, "server exception")
        }

        // 204 returns with neither data nor error, skipping the null-data check below.
        if (response.code == 204) { // 204 no content
            return CallResult<T>().apply {
                this.rawCall = rawCall
                this.response = response
                this.bytes = null
                this.data = null
            }
        }

        // Codes left outside 2xx, such as 304, become a network error.
        if (response.code !in 200..299) {
            return errorResponse(rawCall, response, bytes, "network error")
        }

        // DOWNLOAD results carry no bytes and no data.
        if (method() == HttpMethod.DOWNLOAD) {
            return CallResult<T>().apply {
                this.rawCall = rawCall
                this.response = response
                this.bytes = null
                this.data = null
            }
        }

        var data: T? = null

        if (bytes != null) {

            // The target class picks the decoding: String as UTF-8 text, ByteArray as the raw
            // bytes, and anything else as JSON through the shared Gson.
            if (clazz == String::class.java) {

                data = (String(bytes, Charsets.UTF_8) as? T)
            }
            else if (clazz == ByteArray::class.java) { // byte[] support

                data = (bytes as? T)
            }
            else {
                try {

                    data = ApiClient.gson().fromJson(InputStreamReader(ByteArrayInputStream(bytes)), clazz)
                }
                catch (e: Exception) {
                    // A parse failure keeps the raw bytes and uses the thrown exception itself as
                    // the error.
                    return CallResult<T>().apply {
                        this.rawCall = rawCall
                        this.response = response
                        this.bytes = bytes
                        this.error = e
                    }
                }
            }
        }

        // Reached when the body was absent or decoding produced null.
        if (data == null) {
            return errorResponse(rawCall, response, bytes, "data deserialize error")
        }

        return CallResult<T>().apply {
            this.rawCall = rawCall
            this.response = response
            this.bytes = bytes
            this.data = data
        }
    }

    fun errorResponse(rawCall: Call, response: Response, bytes: ByteArray?, s: String): CallResult<T> {

        // For example, a 502 with "server error" gives "server error, code: 502", then a newline
        // and the request url.
        val error = MessageException("$s, code: ${response.code}\n url: ${rawCall.request().url}")

        return CallResult<T>().apply {
            this.rawCall = rawCall
            this.response = response
            this.bytes = bytes
            this.error = error
        }
    }

    fun addHeader(key: String?, value: String) {
        // A null key is ignored; a repeated key replaces the earlier value.
        if (key != null) this.headers.params[key] = value
    }

    fun addHeaders(headers: Map<String, String>) {
        this.headers.params.putAll(headers)
    }

    /**
     * The arguments come value first, then key; returning this as R lets calls chain on the
     * concrete subtype.
     */
    fun addParam(value: Any?, key: String?): R {
        if (key != null) this.params.params[key] = value
        @Suppress("UNCHECKED_CAST")
        return this as R
    }

    fun addParams(params: Map<String, Any?>) {
        this.params.params.putAll(params)
    }

    /** The same as [addParam]. */
    fun param(value: Any?, key: String?): R = addParam(value, key)

    /** The same as [addParams]. */
    fun params(params: Map<String, Any?>): R {
        addParams(params)
        @Suppress("UNCHECKED_CAST")
        return this as R
    }

    /** The same as [toObservable]. */
    fun asObservable(): Observable<T> = toObservable()

    /** The first value of [toObservable] as a Single. */
    fun toSingle(): io.reactivex.Single<T> = toObservable().singleOrError()
}
