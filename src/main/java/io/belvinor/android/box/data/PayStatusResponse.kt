/*
 * Holds a payment status string, empty by default, alongside four named status constants.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class PayStatusResponse(
    val status: String = ""
) : Response() {

    companion object {
        const val COMPLETE_STATUS = "complete"
        const val PENDING_STATUS = "pending"
        const val CLOSED_STATUS = "closed"
        const val REFUNDED_STATUS = "refunded"
    }
}
