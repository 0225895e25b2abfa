package app.debug

import app.user.UserManager
import com.blankj.utilcode.util.AppUtils

object IsBetaUser : () -> Boolean {
    override fun invoke(): Boolean {
        val user = UserManager.getInstance().user
        // With no signed-in user the result depends only on AppUtils.isAppDebug().
        return user?.isBeta == true || AppUtils.isAppDebug()
    }
}
