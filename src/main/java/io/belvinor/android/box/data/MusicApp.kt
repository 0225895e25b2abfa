/*
 * Pairs an app's package name with its icon string and display name.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class MusicApp(
    val icon: String,
    val name: String,
    val packageName: String
)
