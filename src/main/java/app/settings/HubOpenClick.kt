/*
 * Click handler that branches on UserManager.isWechatLogin(). When it returns true, a
 * FragHubActivity intent with EditProfileFragment as the "fragment_hub" entry goes to h_2.a;
 * otherwise AppHelper.openLogin is called.
 */
package app.settings

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import app.profile.EditProfileFragment
import app.user.UserManager
import app.widget10.AppHelper
import io.belvinor.android.box.base.FragHubActivity

class HubOpenClick(private val host: SettingsFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // The login state is read on each click, so a login completed in between takes effect on
        // the next tap.
        val hasUser = UserManager.isWechatLogin()
        if (hasUser) {
            val context = host.requireContext()
            val intent = Intent(context, FragHubActivity::class.java)
            androidx.constraintlayout.compose.h_2.a(
                intent,
                bundleOf("fragment_hub" to EditProfileFragment::class.java),
                context,
                intent,
                intent
            )
        } else {
            AppHelper.openLogin(host.requireContext(), null)
        }
    }
}
