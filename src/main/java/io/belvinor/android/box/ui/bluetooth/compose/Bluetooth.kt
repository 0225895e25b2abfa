/*
 * Immutable pair of a device address and a display name, marked @Keep so code shrinking leaves it
 * intact.
 */
package io.belvinor.android.box.ui.bluetooth.compose

import androidx.annotation.Keep

@Keep
data class Bluetooth(val address: String, val name: String)
