/*
 * Success reply with a string array of categories, empty when defaulted.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class VelroZaCategoriesSuccessResponse(
    val data: Array<String> = arrayOf()
) : SuccessResponse()
