/*
 * Holds an expedition's side icon, remaining time and status, each as a string.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class Expedition(
  val avatar_side_icon: String,
  val remained_time: String,
  val status: String
)
