package app.google

import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import android.content.Intent
import googleauth.GoogleSignInHolder
import io.belvinor.android.sso.login.google.GoogleAuthActivity
import app.platform.ResultCallback
import app.platform.Platform

/**
 * Google sign-in: GoogleAuthActivity runs the Google and Firebase sign-in and reports to the
 * callback handed over through [GoogleSignInHolder].
 */
object GooglePlatform : Platform<GooglePlatform.Account>() {

    /** A signed-in Google account: the ID token the backend login takes. */
    class Account(val token: String)

    /** Google sign-in needs Google Play services on the device. */
    fun isInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo("com.google.android.gms", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun startLogin(activity: FragmentActivity, callback: ResultCallback<Account>) {
        GoogleSignInHolder.callback = callback
        activity.startActivity(Intent(activity, GoogleAuthActivity::class.java))
    }
}
