/*
 * Click handler that picks a screen by membership: when isVip() is true it starts VipActivity,
 * otherwise WithoutVipActivity. Both launch helpers pass the intent through
 * AppUtils.addNewTaskFlag before starting it from the host's context.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.view.View
import app.user.UserManager
import app.widget10.AppUtils
import io.belvinor.android.box.ui.VipActivity
import io.belvinor.android.box.ui.WithoutVipActivity

class VipEntryClick(private val host: SettingsFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // Membership is read at click time, so a status change shows on the next tap.
        if (UserManager.getInstance().isVip()) {
            launchVipActivity(host.requireContext())
        } else {
            launchNoVipActivity(host.requireContext())
        }
    }

    private fun launchVipActivity(context: Context) {
        val intent = Intent(context, VipActivity::class.java)
        AppUtils.addNewTaskFlag(context, intent)
        context.startActivity(intent)

    }

    private fun launchNoVipActivity(context: Context) {
        val intent = Intent(context, WithoutVipActivity::class.java)
        AppUtils.addNewTaskFlag(context, intent)
        context.startActivity(intent)
    }
}
