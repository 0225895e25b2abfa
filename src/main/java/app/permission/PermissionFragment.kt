/*
 * A headless, retained fragment that owns the runtime permission dialog and turns the system's
 * answers into PermissionState entries. PermissionRequestAction first adds already-granted entries
 * to results and then calls requestPermissions with requestCode. onRequestPermissionsResult
 * appends the remaining entries and pushes the whole list to resultCallback.
 */
package app.permission

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import subjects.ResultSubject

class PermissionFragment : Fragment() {

    var resultCallback: ResultSubject<List<PermissionState>>? = null

    /**
     * Only results carrying this code are handled; any other code is ignored.
     */
    val requestCode = 234

    val results = ArrayList<PermissionState>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its results list and callback, alive across configuration
        // changes.
        retainInstance = true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == this.requestCode) {
            grantResults.zip(permissions).forEach {
                val granted = it.first == PackageManager.PERMISSION_GRANTED
                val permission = it.second
                val description = describePermission(permission)
                // A permission gets neverAsk only when it is denied and no rationale may be shown.
                // For example, denied with rationale allowed gives neverAsk false.
                val neverAsk = !(granted || shouldShowRequestPermissionRationale(
                    permission))
                results.add(PermissionState(permission, description, granted, neverAsk))
            }
            // Emits the accumulated list, including any entries PermissionRequestAction added
            // before the dialog.
            resultCallback?.onNext(results)
        }
    }

    internal fun describePermission(permission: String): String {
        // An unknown permission name makes getPermissionInfo throw NameNotFoundException; a
        // permission without a description falls back to an empty string.
        val permissionInfo = requireContext().packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA)
        return permissionInfo.loadDescription(requireContext().packageManager)?.toString() ?: ""
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
