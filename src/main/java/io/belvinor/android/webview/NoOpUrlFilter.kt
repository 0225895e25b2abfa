package io.belvinor.android.webview

/**
 * The builder's default filter, which answers false for every URL.
 */
val NoOpUrlFilter: (String) -> Boolean = { false }
