/*
 * Lets each login method start a login on an activity that reports to a callback, and lets it
 * supply its own login button.
 */
package app.login.api

import android.content.Context
import androidx.fragment.app.FragmentActivity
import auth2.LoginResultCallback
import io.belvinor.android.box.user.login.LoginButton

interface LoginProvider {

    fun startLogin(activity: FragmentActivity, callback: LoginResultCallback)

    fun createLoginButton(context: Context): LoginButton

}
