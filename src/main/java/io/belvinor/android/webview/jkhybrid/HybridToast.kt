package io.belvinor.android.webview.jkhybrid

/** Payload of rg_toast. */
class HybridToast(val message: String = "")
