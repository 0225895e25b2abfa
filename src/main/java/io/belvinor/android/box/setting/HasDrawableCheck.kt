/*
 * True when a drawable was given. ApplyAttrsAction uses it to decide on the left icon.
 */
package io.belvinor.android.box.setting

import android.graphics.drawable.Drawable
import kotlin.jvm.functions.Function0

class HasDrawableCheck(
  private val drawable: Drawable?,
): Function0<Boolean> {

  override fun invoke(): Boolean {
    return drawable != null
  }
}
