/*
 * Runs a permission request once the Consumer is invoked and ignores the value it receives.
 * Granted permissions are recorded straight into the fragment's results, and only the rest go to
 * the system. When nothing is left to ask for, the results are emitted at once.
 */
package app.permission

import io.reactivex.functions.Consumer

class PermissionRequestAction<T>(val owner: PermissionFragment, val permissions: Array<out String>)
    : Consumer<T> {
    override fun accept(cancelSignal: T) {
        val list = ArrayList<String>()
        permissions.forEach {
            if (PermissionRequester.PermissionUtils.isPermissionGranted(owner.requireContext(), it)) {
                owner.results.add(PermissionState(it, owner.describePermission(it), true, false))
            } else {
                list.add(it)
            }
        }
        if (list.isNotEmpty()) {
            owner.requestPermissions(list.toTypedArray(),
                owner.requestCode)
        } else {
            owner.resultCallback?.onNext(owner.results)
        }
    }
}
