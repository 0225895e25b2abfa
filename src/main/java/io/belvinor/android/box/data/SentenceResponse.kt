/*
 * One page of sentences plus a mutable, nullable key for loading more.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class SentenceResponse(
    val data: List<Sentence> = emptyList(),
    var loadMoreKey: String? = null
)
