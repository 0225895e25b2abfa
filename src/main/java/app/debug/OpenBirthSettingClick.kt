/*
 * Opens BirthSettingActivity from the debug screen, using the fragment's context.
 */
package app.debug

import android.content.Intent
import android.view.View
import app.widget10.AppUtils
import io.belvinor.android.box.ui.birth.BirthSettingActivity

class OpenBirthSettingClick(val fragment: DebugFragment2) : (View) -> Unit {
    override fun invoke(it: View) {
        // requireContext throws if the fragment is not attached, so the click must happen while
        // the fragment is attached.
        val context = fragment.requireContext()
        val intent = Intent(context, BirthSettingActivity::class.java)
        AppUtils.addNewTaskFlag(context, intent)
        context.startActivity(intent)
    }
}
