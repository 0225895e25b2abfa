/*
 * Carries event, action and page name strings, each empty by default.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class TrackEventInfoRequest(
    val event: String = "",
    val action: String = "",
    val page_name: String = ""
)
