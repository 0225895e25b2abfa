package app.devicecompat

import android.content.Context
import android.content.pm.PermissionInfo
import android.os.Build

/**
 * How the launcher shortcut permission is obtained on this device.
 */
object ManufacturerHelper {

    /** The shortcut permission is a runtime permission and can be requested from the app. */
    const val CHANNEL_RUNTIME = 1

    /** The permission can only be switched on in the device's settings. */
    const val CHANNEL_SETTINGS = 0

    /**
     * [CHANNEL_RUNTIME] when the ROM declares `INSTALL_SHORTCUT` as a dangerous (runtime)
     * permission, else [CHANNEL_SETTINGS].
     */
    fun resolveVendorChannel(context: Context): Int {
        val info = runCatching {
            context.packageManager.getPermissionInfo("com.android.launcher.permission.INSTALL_SHORTCUT", 0)
        }.getOrNull() ?: return CHANNEL_SETTINGS
        val base = if (Build.VERSION.SDK_INT >= 28) info.protection else
            info.protectionLevel and PermissionInfo.PROTECTION_MASK_BASE
        return if (base == PermissionInfo.PROTECTION_DANGEROUS) CHANNEL_RUNTIME else CHANNEL_SETTINGS
    }
}
