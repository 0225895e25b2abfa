/*
 * Returns true when UserManager reports the current user is not VIP.
 */
package app.timewidget

object StateNegationCheck : () -> Boolean {
    override fun invoke(): Boolean {
        return !app.user.UserManager.getInstance().isVip()
    }
}
