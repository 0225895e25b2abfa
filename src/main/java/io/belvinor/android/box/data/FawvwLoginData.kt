/*
 * Groups token info, a vehicle string and user info, each with an empty default.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class FawvwLoginData(
    val tokenInfo: FawvwLoginTokenData = FawvwLoginTokenData(),
    val vehicle: String = "",
    val userInfo: FawvwUserData = FawvwUserData()
)
