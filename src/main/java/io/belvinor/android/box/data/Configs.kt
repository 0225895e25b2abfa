/*
 * Pairs a response code string with its config payload, both defaulted.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class Configs(
    val code: String = "",
    val data: ConfigData = ConfigData()
)
