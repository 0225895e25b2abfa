/*
 * Click handler for the edit-profile screen that runs its steps in a fixed order. It hides the top
 * menu, ends the session through UserManager, broadcasts the refresh, starts login from
 * rootContext, and only then finishes the host activity.
 */
package app.profile

import org.greenrobot.eventbus.EventBus
import android.view.View
import io.belvinor.android.box.databinding.FragmentEditProfileBinding
import app.user.UserManager
import app.widget10.AppHelper
import camera.RefreshEvent

// Logs out the user, posts a refresh event and opens the login screen.
class LogoutAction(private val binding: FragmentEditProfileBinding, private val fragment: EditProfileFragment) :
    (View) -> Unit {
    override fun invoke(view: View) {
        EditProfileFragment.hideTopMenu(binding, fragment)
        UserManager.getInstance().logout()
        EventBus.getDefault()
            .post(RefreshEvent())
        AppHelper.openLogin(fragment.rootContext, null)
        fragment.activity?.finish()
    }
}
