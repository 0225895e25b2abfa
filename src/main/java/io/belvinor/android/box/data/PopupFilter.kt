/*
 * Optional conditions for showing a popup, each null by default. The array fields compare by
 * reference in the generated equals and hashCode, not by their contents.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class PopupFilter(
    val isNewUser: Boolean? = null,
    val isVip: Boolean? = null,
    val blockIfAlreadyInstalled: Boolean? = null,
    val devices: Array<String>? = null,
    val appVersionRange: Array<String>? = null,
    val saveWidgetCountRange: Array<Int>? = null,
    val blockIfInstalledSpecificApps: Array<String>? = null,
    val showIfInstalledSpecificApps: Array<String>? = null,
    val blockIfAlreadySaved: Boolean? = null,
)
