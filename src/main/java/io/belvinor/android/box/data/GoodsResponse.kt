/*
 * Puts the goods data under the data field of a Response subclass.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class GoodsResponse(
  val data: GoodsData
) : Response()
