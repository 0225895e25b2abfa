package app.devicecompat

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.box.picai.R

/**
 * Tells the user to switch on the shortcut permission in the device settings; confirm opens the
 * vendor permission screen.
 */
class DeviceSettingsDialog(private val context: Context) {

    fun show(): AlertDialog = AlertDialog.Builder(context)
        .setTitle(R.string.wframe_device_settings_title)
        .setMessage(R.string.wframe_device_settings_message)
        .setNegativeButton(R.string.wframe_cancel, null)
        .setPositiveButton(R.string.wframe_go_to_settings) { dialog, _ ->
            dialog.dismiss()
            DeviceCompatPermission(context).openPermissionSettings()
        }
        .show()
}
