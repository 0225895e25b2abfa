/*
 * Open base response; tokenIsInvalid compares the error code with one fixed string.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
open class LynkcoResponse(
    val error: LynkcoInfoError = LynkcoInfoError(),
) {

    fun tokenIsInvalid() = error.code == "1402"
}
