/*
 * A single key and value string pair, both empty by default.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class LynkcoServiceParametersRequest(
    val key: String = "",
    val value: String = "",
)
