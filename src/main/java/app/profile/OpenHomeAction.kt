/*
 * Callback that takes no view argument; it ends the session and hands off to HomeActivity. After
 * logout and a RefreshEvent it starts HomeActivity from rootContext, posts a WidgetLayoutSpec
 * event, then finishes this activity.
 */
package app.profile

import org.greenrobot.eventbus.EventBus
import android.content.Intent
import app.user.UserManager
import app.widget10.AppUtils
import app.widget2.WidgetLayoutSpec
import camera.RefreshEvent
import io.belvinor.android.box.main.HomeActivity

// Logs out, then opens the home screen and closes this one.
class OpenHomeAction(private val fragment: EditProfileFragment) :
    () -> Unit {
    override fun invoke() {
        UserManager.getInstance().logout()
        EventBus.getDefault().post(RefreshEvent())
        val rootContext = fragment.rootContext
        val intent = Intent(rootContext, HomeActivity::class.java)
        AppUtils.addNewTaskFlag(rootContext, intent)
        rootContext.startActivity(intent)
        EventBus.getDefault().post(WidgetLayoutSpec())
        // Finishing comes last so the new screen has already been launched when this one closes; a
        // detached fragment has no activity and skips it.
        fragment.activity?.finish()
    }
}
