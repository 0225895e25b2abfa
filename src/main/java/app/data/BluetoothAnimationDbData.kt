/*
 * Room entity holding per-device settings, keyed by address. The key is not generated, so each row
 * needs its own address. All ten other fields have no defaults and must be passed.
 */
package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class BluetoothAnimationDbData(@PrimaryKey(autoGenerate = false) @JvmField val address: String,
                                    @JvmField val deviceName: String, @JvmField val videoPath: String,
                                    @JvmField val customDeviceName: String, @JvmField val isEnhancedModeEnable: Boolean,
                                    @JvmField val windowType: String, @JvmField val imagePath: String, @JvmField val audioPath: String,
                                    @JvmField val musicApp: String, @JvmField val theme: String, @JvmField val dismissDelay: Int)
