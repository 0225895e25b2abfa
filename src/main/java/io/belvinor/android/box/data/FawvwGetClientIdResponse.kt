/*
 * Carries a single client_id string value, defaulting to an empty string.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class FawvwGetClientIdResponse(
    val client_id: String = ""
)
