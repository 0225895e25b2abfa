package io.belvinor.android.webview.jkhybrid

/** Payload of rg_open_webview. */
class HybridOpenWebView(val url: String = "")
