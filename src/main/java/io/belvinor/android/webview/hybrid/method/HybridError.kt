package io.belvinor.android.webview.hybrid.method

/**
 * Error part of a bridge reply: a code (an HTTP status where there is one, else 0) and a text.
 */
class HybridError {
    var code: Int = 0
    var description: String? = null
}
