/*
 * Holds a query result as a list of poem detail records.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class ShiciQueryResponse(
    val poetry: MutableList<ShiciDetailResponse> = mutableListOf()
)
