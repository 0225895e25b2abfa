/*
 * True for non-empty text. ApplyAttrsAction uses it for the right text.
 */
package io.belvinor.android.box.setting

import kotlin.jvm.functions.Function0

class NonEmptySubtitleCheck(
  private val text: String,
): Function0<Boolean> {

  override fun invoke(): Boolean {
    return text.isNotEmpty()
  }
}
