/*
 * Carries content, title, id and url strings, each empty by default.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class TrackContentInfoRequest(
    val content: String = "",
    val title: String = "",
    val id: String = "",
    val url: String = ""
)
