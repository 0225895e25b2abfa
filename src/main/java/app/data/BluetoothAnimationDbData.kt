package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The address is the primary key and is not generated, so a second row with the same address
 * conflicts on insert. Every field but the key must be given.
 */
@Entity
data class BluetoothAnimationDbData(@PrimaryKey(autoGenerate = false) val address: String,
                                    val deviceName: String, val videoPath: String,
                                    val customDeviceName: String, val isEnhancedModeEnable: Boolean,
                                    val windowType: String, val imagePath: String, val audioPath: String,
                                    val musicApp: String, val theme: String, val dismissDelay: Int)
