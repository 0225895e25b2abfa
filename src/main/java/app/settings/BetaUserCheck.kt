/*
 * True for a beta user or a debug build; a null user counts as not beta.
 */
package app.settings

import app.user.UserManager

object BetaUserCheck : () -> Boolean {
    override fun invoke(): Boolean =
        UserManager.getInstance().user?.isBeta == true || com.blankj.utilcode.util.AppUtils.isAppDebug()
}
