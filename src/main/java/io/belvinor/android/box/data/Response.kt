/*
 * Base response whose two helpers compare code against fixed string constants.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
open class Response(
    val code: String = "",
    val success: Boolean = false,
    val message: String = ""
) {
    fun isNoFriend(): Boolean = code == "NO_FRIEND"
    fun isNoPhotos(): Boolean = code == "NO_PHOTOS"
}
