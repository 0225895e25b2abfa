package app.widget10

import android.app.AppOpsManager
import android.content.Context
import android.net.Uri
import android.os.Binder

/**
 * The vendor "show pop-up windows while running in the background" permissions of MIUI and vivo,
 * which those systems keep apart from the standard overlay permission.
 */
object OverlayPermissions {

    /** MIUI's app-op for starting activities from the background. */
    private const val MIUI_OP_BACKGROUND_START_ACTIVITY = 10021

    private val VIVO_BG_START_URI: Uri =
        Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity")

    /** True when MIUI allows this app to open windows from the background; false when it does not or cannot be read. */
    @JvmStatic
    fun hasMiuiOverlayPermission(context: Context): Boolean = try {
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val method = AppOpsManager::class.java.getMethod(
            "checkOpNoThrow",
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java
        )
        method.invoke(ops, MIUI_OP_BACKGROUND_START_ACTIVITY, Binder.getCallingUid(), context.packageName) ==
            AppOpsManager.MODE_ALLOWED
    } catch (e: Exception) {
        false
    }

    /** True when vivo's permission manager lists this app as allowed (state 0); false otherwise or when it cannot be read. */
    @JvmStatic
    fun hasVivoOverlayPermission(context: Context): Boolean = try {
        context.contentResolver.query(
            VIVO_BG_START_URI, null, "pkgname = ?", arrayOf(context.packageName), null
        )?.use { cursor ->
            cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("currentstate")) == 0
        } ?: false
    } catch (e: Exception) {
        false
    }

    /**
     * The runtime permissions asked for before an audio-photo code is used or imported and before a
     * page's image is saved (which asks for the first two only): external storage read and write.
     */
    @JvmStatic
    val permissions: Array<String> = arrayOf(
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}
