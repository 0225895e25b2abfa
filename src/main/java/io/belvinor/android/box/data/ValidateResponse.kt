/*
 * Models a validation reply as a status string plus a nested DataInfo holding result, score and
 * validate, all kept as strings.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class ValidateResponse(
    val data: DataInfo,
    val status: String,
) {
    @Keep
    @StabilityInferred(parameters = 0)
    data class DataInfo(
        val result: String,
        val score: String,
        val validate: String,
    )
}
