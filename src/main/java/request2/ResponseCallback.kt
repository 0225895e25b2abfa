/*
 * Bridges an enqueued OkHttp call to the Rx emitter from ApiRequest.toObservable. The bytes are
 * read and parsed through parseResponse on the callback's thread. Emission and the configured
 * error handler then run inside ApiClient.postToMainThread.
 */
package request2

import app.error.AppIoException
import app.error.ResultException
import app.http.ApiClient
import app.net.CallResult
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import io.reactivex.ObservableEmitter
import java.io.IOException

/**
 * 响应回调处理
 * */
class ResponseCallback(private val request: ApiRequest<Any, Any>,
                       private val emitter: ObservableEmitter<CallResult<Any>>) : Callback {

    override fun onFailure(call: Call, e: IOException) {

        ApiClient.postToMainThread {

            val result = CallResult<Any>().apply {
                this.rawCall = call
                this.response = null
                this.bytes = null
                this.error = AppIoException(e)
            }

            emitter.onError(ResultException(result))

            request.config.errorHandler?.invoke(result)
        }
    }

    override fun onResponse(call: Call, response: Response) {

        // A failure while reading the body is routed to onFailure, so it surfaces as an
        // AppIoException and is not parsed.
        val bytes = try {
            response.body?.bytes()
        } catch (e: IOException) {
            onFailure(call, e)
            return
        }
        val result = request.parseResponse(call, response, bytes)

        ApiClient.postToMainThread {

            // Any error in the result, including a non-2xx status, ends the stream with
            // ResultException; success emits exactly one value and then completes.
            if (result.error == null) {
                emitter.onNext(result)
                emitter.onComplete()
            }
            else {
                emitter.onError(ResultException(result))
            }

            // The handler runs after emission for every result.
            request.config.errorHandler?.invoke(result)
        }
    }
}
