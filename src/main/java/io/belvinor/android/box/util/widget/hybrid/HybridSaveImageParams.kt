/*
 * Carries a single url string, and @Keep keeps it through minification.
 */
package io.belvinor.android.box.util.widget.hybrid

import androidx.annotation.Keep

@Keep
class HybridSaveImageParams(val url: String)
