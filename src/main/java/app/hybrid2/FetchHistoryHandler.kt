/*
 * Proxies an HTTP request described by a page payload and sends the response back to the page.
 * handle reads the method and headers first. It then parses the payload again into the type that
 * fits the request: a form POST, a JSON POST or a GET. Each fetch method builds an ApiClient
 * request, subscribes, and dispatches a success payload or a failure payload to the host.
 */
package app.hybrid2

import app.http.ApiClient
import app.widget10.JsonUtils
import bridge.BridgeHandler
import bridge.HybridHost
import io.belvinor.android.box.util.widget.hybrid.HybridPayloadFetchHistory
import io.belvinor.android.box.util.widget.hybrid.HybridPayloadFetchHistory1
import io.belvinor.android.box.util.widget.hybrid.HybridPayloadFetchHistory2
import io.belvinor.android.webview.hybrid.method.HybridAction
import okhttp3.FormBody

class FetchHistoryHandler(host: HybridHost) : BridgeHandler(host) {

  override fun handle(action: HybridAction) {
    // Only synchronous work is covered: parsing and building requests. Network errors arrive later
    // through doOnError instead.
    try {
      JsonUtils.fromJson(HybridPayloadFetchHistory::class.java, action.payload)
        .let {
          when {
            // The match is exact and case-sensitive. A method of "post", "PUT" or a missing method
            // falls to the empty else branch, and nothing is sent back.
            it?.method == "POST" -> {
              (it?.headers?.get("Content-Type")?.contains("form") == true)
                .run {
                  // For example, "application/x-www-form-urlencoded" takes the form path, while
                  // "application/json" or a missing Content-Type takes the JSON path.
                  if (this) {
                    fetchFormHistory(
                      action, JsonUtils.fromJson(
                        HybridPayloadFetchHistory1::class.java, action.payload
                      )
                    )
                  } else {
                    fetchJsonHistory(
                      action, JsonUtils.fromJson(
                        HybridPayloadFetchHistory2::class.java, action.payload
                      )
                    )
                  }
                }
            }
            it?.method == "GET" -> {
              fetchGetHistory(action, JsonUtils.fromJson(HybridPayloadFetchHistory2::class.java, action.payload))
            }
            else -> {

            }
          }
        }
    } catch (t:Throwable) {
      t.printStackTrace()
    }
  }

  fun fetchFormHistory(
    action: HybridAction, data: HybridPayloadFetchHistory1?
  ) {
    // Splits a url-encoded string into pairs: "a=1&b=2" gives ("a","1") and ("b","2"), and "a=1=2"
    // keeps only ("a","1"). A piece with no "=" throws, which the try in handle catches and
    // prints, so the page gets no reply.
    val formMap = data?.data?.split("&")?.map {
      it.split("=").first() to it.split("=")[1]
    }
    val formBuilder = FormBody.Builder()
    formMap?.forEach {
      formBuilder.add(it.first, it.second)
    }
    // Map plus adds the entry, or replaces one stored under exactly this lowercase key.
    data?.headers = data?.headers?.plus("accept-encoding" to "")

    ApiClient.createRequest(data?.url ?: "", Any::class).apply {
      addHeaders(data?.headers ?: emptyMap())
      body = formBuilder.build()
    }.toObservable()
      .doOnNext {
        // The response is requested as Any, so the decoded object is passed through as it is,
        // without a fixed model.
        host.dispatch(action.resolveSuccessPayload(it))
      }
      .doOnError {
        host.dispatch(action.resolveFailurePayload())
      }
      .subscribe()
  }

  fun fetchJsonHistory(
    action: HybridAction, data: HybridPayloadFetchHistory2?
  ) {
    ApiClient.createRequest(data?.url ?: "", Any::class).apply {
      addHeaders(data?.headers ?: emptyMap())
      addParams(data?.data ?: emptyMap())
    }.toObservable()
      .doOnNext {
        host.dispatch(action.resolveSuccessPayload(it))
      }
      .doOnError {
        host.dispatch(action.resolveFailurePayload())
      }
      .subscribe()
  }

  fun fetchGetHistory(
    action: HybridAction, data: HybridPayloadFetchHistory2?
  ) {
    // GET builds through createService rather than createRequest, and sends the payload's data map
    // as params.
    ApiClient.createService(data?.url ?: "", Any::class).apply {
      addHeaders(data?.headers ?: emptyMap())
      addParams(data?.data ?: emptyMap())
    }.toObservable()
      .doOnNext {
        host.dispatch(action.resolveSuccessPayload(it))
      }
      .doOnError {
        host.dispatch(action.resolveFailurePayload())
      }
      .subscribe()
  }

}
