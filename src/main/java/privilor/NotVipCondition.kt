/*
 * True whenever UserManager reports the current user is not VIP.
 */
package privilor

import app.user.UserManager

object NotVipCondition : () -> Boolean {
    override fun invoke(): Boolean {
        return UserManager.getInstance().isVip().not()
    }
}
