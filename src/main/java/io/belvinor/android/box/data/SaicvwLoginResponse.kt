/*
 * Login response that counts as successful only when description equals "success", whatever the
 * code.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class SaicvwLoginResponse(
        val code: String = "",
        val data: FawvwLoginTokenData = FawvwLoginTokenData(),
        val description: String = ""
) {
    fun isSuccess() = description == "success"
}
