package io.belvinor.android.webview.hybrid.method

/**
 * One message of the JS bridge. A page posts it as JSON (`type`, `payload`, `callbackId`) to
 * nativeDispatch; the reply is the same action, keeping type and callbackId, with the result in
 * payload or the failure in error.
 */
class HybridAction(
    val type: String,
    val payload: Any? = null,
    val callbackId: String? = null,
    val error: HybridError? = null,
) {

    fun resolveSuccessPayload(payload: Any?): HybridAction =
        HybridAction(type, payload, callbackId, null)

    fun resolveError(error: HybridError): HybridAction =
        HybridAction(type, null, callbackId, error)

    /** A failure with no code or description. */
    fun resolveFailurePayload(): HybridAction = resolveError(HybridError())
}
