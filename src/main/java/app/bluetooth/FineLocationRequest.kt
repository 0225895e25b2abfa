/*
 * Asks for fine location for the helper's activity as a function object, and runs the stored
 * callback only when every permission state emitted for that request is granted; a denial leaves
 * the callback unrun.
 */
package app.bluetooth

import app.permission.PermissionUtils
import app.util.BundleUtils

internal class FineLocationRequest(val helper: BluetoothPermissionHelper, val callback: () -> Unit) : () -> Unit {
    override operator fun invoke() {
        val permissionUtils = PermissionUtils.from(this.helper.activity)
        val rxPermission = permissionUtils.requestPermission("android.permission.ACCESS_FINE_LOCATION")
        // Used when coarse is already granted. The subscription is disposed with the activity
        // lifecycle.
        val callbackConsumer = io.reactivex.functions.Consumer<List<app.permission.PermissionState>> { states -> if (states.all { it.granted }) callback() }
        // The consumer is attached with doOnNext, so subscribe needs no handler of its own for the
        // result to reach callback.
        val disposable = rxPermission.doOnNext(callbackConsumer).subscribe()
        val lifecycle = this.helper.activity.lifecycle
        BundleUtils.bindToLifecycle(disposable, lifecycle)
    }
}
