/*
 * Carries a forceRefresh flag, false by default, and @Keep keeps it through minification.
 */
package io.belvinor.android.box.util.widget.hybrid

import androidx.annotation.Keep

@Keep
class HybridRequestHeadersParams(val forceRefresh: Boolean = false)
