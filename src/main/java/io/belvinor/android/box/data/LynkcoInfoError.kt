/*
 * Carries an error code and message as strings, both empty by default.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class LynkcoInfoError(
    val code: String = "",
    val message: String = "",
)
