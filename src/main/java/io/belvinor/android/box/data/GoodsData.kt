/*
 * Holds a list of goods plus an optional key that defaults to null.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class GoodsData(
  val goodsNewsList: List<Goods>,
  val loadMoreKey: Any? = null
)
