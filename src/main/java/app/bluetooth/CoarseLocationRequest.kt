/*
 * Runs from the location dialog when coarse location is missing. It requests coarse location and
 * hands the result, the helper and the follow-up callback to MultiCaseConsumer. The subscription
 * is bound to the activity lifecycle.
 */
package app.bluetooth

import app.album.MultiCaseConsumer
import app.permission.PermissionUtils
import app.util.BundleUtils

internal class CoarseLocationRequest(val helper: BluetoothPermissionHelper, val callback: () -> Unit) : () -> Unit {
    override operator fun invoke() {
        val permissionUtils = PermissionUtils.from(this.helper.activity)
        val rxPermission = permissionUtils.requestPermission("android.permission.ACCESS_COARSE_LOCATION")
        val callbackConsumer = MultiCaseConsumer(1, this.helper, this.callback)
        val disposable = rxPermission.doOnNext(callbackConsumer).subscribe()
        val lifecycle = this.helper.activity.lifecycle
        BundleUtils.bindToLifecycle(disposable, lifecycle)
    }
}
