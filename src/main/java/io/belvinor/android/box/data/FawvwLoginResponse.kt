/*
 * Wraps login data with a status and an error message; isSuccess is true only when returnStatus
 * equals "SUCCEED" exactly, with the same case.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class FawvwLoginResponse(
    val returnStatus: String = "",
    val data: FawvwLoginData = FawvwLoginData(),
    val errorMessage: String = ""
) {
    val isSuccess: Boolean
        get() = returnStatus == "SUCCEED"
}
