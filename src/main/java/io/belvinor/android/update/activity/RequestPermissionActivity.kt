/*
 * Activity that asks the user to allow installs from unknown sources for this app, then passes a
 * downloaded APK on. onCreate opens the system settings page with request code 233.
 * onActivityResult then checks the permission; if it is granted, it stops DownloadService and
 * posts an ApkReadyEvent with the file from the activity's own launch intent. The activity closes
 * after the settings result, or when the fallback dialog is dismissed.
 */
package io.belvinor.android.update.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.box.picai.R
import io.belvinor.android.update.download.DownloadService
import java.io.File
import update.InstallPermissionCallback

/**
 * canRequestPackageInstalls and ACTION_MANAGE_UNKNOWN_APP_SOURCES exist only from Android 8.0 (API
 * 26).
 */
@RequiresApi(Build.VERSION_CODES.O)
class RequestPermissionActivity : AppCompatActivity() {

    /**
     * The button callback runs with the dialog as its receiver, and any dismissal, by the button
     * or otherwise, finishes the activity.
     */
    fun showMessageDialog(message: String, buttonText: String, callback: DialogInterface.() -> Unit){
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(buttonText) { dialog, _ -> dialog.callback() }
            .setOnDismissListener{this@RequestPermissionActivity.finish()}
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        intent.getBooleanExtra("key_is_force_update", false)
        //检查权限是否开启
        if (requestCode == 233) {
            if (packageManager.canRequestPackageInstalls()) {
                // Here intent is the activity's launch intent, not the settings intent from
                // onCreate, so the caller must put the APK file under "key_apk_file".
                val file = intent.getSerializableExtra("key_apk_file")
                if(file is File){
                    stopService(Intent(this, DownloadService::class.java))
                    bus.AppBus.post(event.ApkReadyEvent(this, file))
                }
            }
        }
        // A different request code, or a permission that is still off, ends
        // here.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val packageURI = Uri.parse("package:${packageName}")
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
        try {
            startActivityForResult(intent, 233)
        } catch (e: ActivityNotFoundException) {
            showMessageDialog("打开「安装外部来源应用」权限页失败，请前往应用商店更新", getString(R.string.update_go), InstallPermissionCallback(this))
        }
    }
}
