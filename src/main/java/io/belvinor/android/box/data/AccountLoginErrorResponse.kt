/*
 * Models a failed login reply; isCancel holds only for code ABORT_CANCEL, and extra may carry a
 * cancellation token and deadline.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep
import java.util.Date

@Keep
class AccountLoginErrorResponse(
    val code: String = "",
    var extra: Extra? = null
) {

    val isCancel: Boolean
        get() = code == "ABORT_CANCEL"

    @Keep
    class Extra(
        var abortCancellationToken: String? = null,
        var cancellationDeadline: Date? = null,
    )
}
