/*
 * Called when the API client reports an expired login. If the app is in the foreground and has a
 * top activity, it opens login, clears the user and posts a refresh event.
 */
package app.core

import org.greenrobot.eventbus.EventBus
import app.user.UserManager
import app.widget10.AppHelper
import camera.RefreshEvent
import com.blankj.utilcode.util.ToastUtils
import io.belvinor.android.box.arch.AppLifecycle

object ExpiredLoginHandler : () -> Unit {

    override fun invoke() {
        val activity = AppLifecycle.findTopActivity()
        if (AppLifecycle.isBackgrounded) return
        if (activity != null) {
            AppHelper.openLogin(activity, null)
            UserManager.getInstance().updateUser(null)
            EventBus.getDefault().post(RefreshEvent())
        }
        // The toast is shown whenever the app is foregrounded, even with no top activity.
        ToastUtils.showShort("\u8d26\u53f7\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\ud83d\udc40")
    }
}
