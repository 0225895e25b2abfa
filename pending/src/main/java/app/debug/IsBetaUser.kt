package app.debug

import app.user.UserManager
import com.blankj.utilcode.util.b_2

object IsBetaUser : () -> Boolean {
    override fun invoke(): Boolean {
        val user = UserManager.provider.get().user
        // With no signed-in user the result depends only on b_2.b().
        return user?.isBeta() == true || b_2.b()
    }
}
