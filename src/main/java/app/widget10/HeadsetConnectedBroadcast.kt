/*
 * Sends one broadcast describing a connected headset, built from the constructor values: its
 * battery and volume readings, plus the media and window settings to show. invoke wraps
 * sendBroadcast in runCatching, so a failure comes back as a failed Result<Unit> rather than an
 * exception. That is the same type the delay tasks' callbacks return.
 */
package app.widget10

import android.content.Context
import android.content.Intent

class HeadsetConnectedBroadcast(
        val context: Context,
        val videoPath: String,
        val title: String,
        val battery: Int,
        val batteryLeft: Int,
        val batteryRight: Int,
        val batteryCase: Int,
        val volume: Int,
        val address: String,
        val windowType: String,
        val imagePath: String,
        val audioPath: String,
        val gifWindowTheme: String,
        val dismissDelay: Int,
        val forPreview: Boolean,
    ) {
        operator fun invoke() = runCatching {
            // setPackage limits delivery to receivers in this app's own package, and
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach them even when stopped; the
            // id extra is always -1.
            context.sendBroadcast(
                Intent()
                    .setAction("io.belvinor.android.box.ACTION_BLUETOOTH_HEADSET_CONNECTED")
                    .putExtra("video_path", videoPath)
                    .putExtra("title", title)
                    .putExtra("bl_hs_battery", battery)
                    .putExtra("bl_hs_battery_left", batteryLeft)
                    .putExtra("bl_hs_battery_right", batteryRight)
                    .putExtra("bl_hs_battery_case", batteryCase)
                    .putExtra("bl_hs_volume", volume)
                    .putExtra("id", -1)
                    .putExtra("bl_hs_address", address)
                    .putExtra("bl_hs_window_type", windowType)
                    .putExtra("image_path", imagePath)
                    .putExtra("audio_path", audioPath)
                    .putExtra("bl_hs_gif_window_theme", gifWindowTheme)
                    .putExtra("bl_hs_dismiss_delay", dismissDelay)
                    .putExtra("bl_hs_for_preview", forPreview)
                    .setPackage(context.packageName)
                    .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            )
        }
    }
