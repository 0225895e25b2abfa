/*
 * Holds the login result: access and refresh tokens, their lifetime, the user id and a result
 * message.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class LynkcoLoginResponse(
    val accessToken: String = "",
    val refreshToken: String = "",
    val expires_in: Int = 0,
    val userId: String = "",
    val resultMessage: String = "",
) {
    /**
     * Exact, case-sensitive match, so any other message, including an empty one, counts as
     * failure.
     */
    val isSuccess: Boolean
        get() = resultMessage == "Success"
}
