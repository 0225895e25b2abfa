package app.devicecompat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.device2.RomDetector
import app.widget10.AppUtils
import app.widget10.CpuInfoReader

/**
 * Opens the vendor's own permission screen for this app (MIUI's permission editor, Vivo's
 * permission manager). Where the vendor screen cannot be started, the system app-details page
 * opens instead.
 */
class DeviceCompatPermission(private val context: Context) {

    fun openPermissionSettings() {
        val vendorIntent: Intent? = when {
            CpuInfoReader.isMiui() -> Intent("miui.intent.action.APP_PERM_EDITOR").apply {
                putExtra("extra_pkgname", context.packageName)
            }
            RomDetector.isVivo() -> Intent("permission.intent.action.softPermissionDetail").apply {
                putExtra("packagename", context.packageName)
            }
            else -> null
        }
        if (vendorIntent != null && start(vendorIntent)) return
        start(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.packageName, null))
        )
    }

    private fun start(intent: Intent): Boolean = runCatching {
        AppUtils.addNewTaskFlag(context, intent)
        context.startActivity(intent)
    }.isSuccess
}
