/*
 * Makes sure read and write external storage are granted, then opens the device select dialog
 * through ResetStateAction.
 */
package app.bluetooth

import app.permission.PermissionUtils

internal class StoragePermissionAction(val fragment: BluetoothSettingFragment) : () -> Unit {
    override operator fun invoke() {
        val resetState = ResetStateAction(this.fragment)
        // requireContext throws if the fragment is not attached, so this action must run while the
        // fragment is attached.
        val contextRequire = this.fragment.requireContext()
        val permissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        val hasPermission = PermissionUtils.arePermissionsGranted(contextRequire, *permissions)
        if (!hasPermission) {
            val permissionUtils = PermissionUtils.from(this.fragment)
            val rxPermissions = permissionUtils.requestPermissions(*permissions)
            // The dialog opens only if both permissions come back granted; any denial leaves the
            // dialog state unchanged.
            val consumer = io.reactivex.functions.Consumer<List<app.permission.PermissionState>> { states -> if (states.all { it.granted }) resetState() }
            rxPermissions.doOnNext(consumer).subscribe()
        } else {
            resetState.invoke()
        }
    }
}
