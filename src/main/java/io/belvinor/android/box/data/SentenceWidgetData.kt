/*
 * Wraps an optional Sentence, which is null when absent.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class SentenceWidgetData(
    val data: Sentence? = null
)
