/*
 * Gates a Bluetooth action behind the permissions the running Android version needs, and calls the
 * callback once they are in place. Up to API 28 nothing is checked, and API 29 and 30 need fine
 * location. From API 31 location is settled first, through dialogs and the request classes, and
 * then the scan, connect and advertise permissions. Each permission request is an Rx subscription
 * bound to the activity lifecycle.
 */
package app.bluetooth

import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.dialog2.PermissionDialogs
import app.network2.TaskConsumer
import app.permission.PermissionUtils
import app.util.BundleUtils

internal class BluetoothPermissionHelper(val activity: FragmentActivity) {
    fun requestBluetoothPermissions(callback: () -> Unit) {
        val sdkInt = Build.VERSION.SDK_INT
        // Example: API 28 runs the callback at once, API 30 takes the fine location branch, and
        // API 33 takes the else branch.
        if (sdkInt <= 28) {
            callback.invoke()
            return
        }
        if (sdkInt <= 30) {
            if (PermissionUtils.isPermissionGranted(this.activity, "android.permission.ACCESS_FINE_LOCATION")) {
                callback.invoke()
                return
            }
            // Fine location is requested only from the dialog's action, and the result goes to
            // TaskConsumer together with the callback.
            PermissionDialogs.showLocationServiceDialog(this.activity) {
                val permissionUtils = PermissionUtils.from(this.activity)
                val rxPermission = permissionUtils.requestPermission("android.permission.ACCESS_FINE_LOCATION")
                val callbackConsumer = TaskConsumer(callback, 3)
                val disposable = rxPermission.doOnNext(callbackConsumer).subscribe()
                val lifecycle = this.activity.lifecycle
                BundleUtils.bindToLifecycle(disposable, lifecycle)
            }
        } else {
            val permissionHandler: () -> Unit = {
                val invoker = CallbackInvoker(callback)
                val permissionsGranted = PermissionUtils.arePermissionsGranted(this.activity, "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE")
                if (!permissionsGranted) {
                    val permissionUtils = PermissionUtils.from(this.activity)
                    val permissions = arrayOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE")
                    val rxPermissions = permissionUtils.requestPermissions(*permissions)
                    // The callback runs only if every requested permission comes back granted, so
                    // a partial grant leaves it unrun; an empty result list counts as all granted.
                    val resultConsumer = io.reactivex.functions.Consumer<List<app.permission.PermissionState>> { states -> if (states.all { it.granted }) invoker() }
                    val disposable = rxPermissions.doOnNext(resultConsumer).subscribe()
                    val lifecycle = this.activity.lifecycle
                    BundleUtils.bindToLifecycle(disposable, lifecycle)
                } else {
                    invoker.invoke()
                }
            }
            val coarse = PermissionUtils.isPermissionGranted(this.activity, "android.permission.ACCESS_COARSE_LOCATION")
            // With both location permissions granted, the flow goes straight to the Bluetooth
            // check. With coarse alone, fine is asked for next. Otherwise coarse is requested
            // first, even when fine is already held.
            if (coarse && PermissionUtils.isPermissionGranted(this.activity, "android.permission.ACCESS_FINE_LOCATION")) {
                permissionHandler.invoke()
            } else if (PermissionUtils.isPermissionGranted(this.activity, "android.permission.ACCESS_COARSE_LOCATION")) {
                PermissionDialogs.showLocationServiceDialog(this.activity, FineLocationRequest(this, permissionHandler))
            } else {
                PermissionDialogs.showLocationServiceDialog(this.activity, CoarseLocationRequest(this, permissionHandler))
            }
        }
    }
}
