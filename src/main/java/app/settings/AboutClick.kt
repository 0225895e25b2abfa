/*
 * Click handler that starts AboutActivity from the host fragment's context, after passing the
 * intent through AppUtils.addNewTaskFlag.
 */
package app.settings

import android.content.Intent
import android.view.View
import app.widget10.AppUtils
import io.belvinor.android.box.setting.AboutActivity

class AboutClick(private val host: SettingsFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        val context = host.requireContext()
        val intent = Intent(context, AboutActivity::class.java)
        AppUtils.addNewTaskFlag(context, intent)
        context.startActivity(intent)
    }
}
