/*
 * Holds three user string fields, each defaulting to an empty string.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class FawvwUserData(
    val defaultCarModel: String = "",
    val memberlevel: String = "",
    val headUrl: String = ""
)
