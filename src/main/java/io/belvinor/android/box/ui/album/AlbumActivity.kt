/*
 * Chooses the album screen from the login state: AlbumMainFragment for a phone login,
 * AlbumLoginFragment for a WeChat login, and LoginFragment otherwise.
 */
package io.belvinor.android.box.ui.album

import app.album.AlbumLoginFragment
import app.album.AlbumMainFragment
import auth2.LoginFragment
import io.belvinor.android.box.base.FragHubActivity
import app.pager.BaseFragment
import app.user.UserManager

class AlbumActivity : FragHubActivity() {
    override fun isAdvanceSetting(): Boolean = true

    override fun createFragment(): BaseFragment {
        // The flag is written into this activity's intent before any branch is taken, so it is
        // present whichever fragment is returned.
        intent.putExtra("login_in_album", true)
        return when {
            UserManager.isPhoneLogin() -> AlbumMainFragment()
            UserManager.isWechatLogin() -> AlbumLoginFragment()
            else -> LoginFragment()
        }
    }
}
