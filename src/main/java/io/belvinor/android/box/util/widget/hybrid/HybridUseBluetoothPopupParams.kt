/*
 * Carries a code string and a requireVip flag, and @Keep keeps them through minification.
 */
package io.belvinor.android.box.util.widget.hybrid

import androidx.annotation.Keep

@Keep
class HybridUseBluetoothPopupParams(val code: String, val requireVip: Boolean)
