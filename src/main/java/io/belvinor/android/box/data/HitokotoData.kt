/*
 * Holds one text entry with its author, translation, tags, notes and background, every field
 * defaulting to empty.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class HitokotoData(
  val title: String = "",
  val author: String = "",
  val content: String = "",
  val translate: String = "",
  val tags: Array<String> = arrayOf(),
  val notes: Array<String> = arrayOf(),
  val appreciation: String = "",
  val quotes: String = "",
  val dynasty: String = "",
  val background: String = "",
)
