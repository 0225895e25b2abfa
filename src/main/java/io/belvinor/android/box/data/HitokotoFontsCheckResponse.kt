/*
 * Carries a single missed count, which is 0 when it is absent.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class HitokotoFontsCheckResponse(
  val missed: Int = 0
)
