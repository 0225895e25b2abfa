/*
 * Wraps one entry, which defaults to an empty HitokotoData.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class HitokotoResponse(
  val entry: HitokotoData = HitokotoData()
)
