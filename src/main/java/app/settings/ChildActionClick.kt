/*
 * Click handler that runs a CopyCooperationTextAction built from the host fragment's context.
 */
package app.settings

import android.view.View
import io.belvinor.android.box.setting.CopyCooperationTextAction

class ChildActionClick(private val host: SettingsFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        CopyCooperationTextAction(host.requireContext()).invoke()
    }
}
