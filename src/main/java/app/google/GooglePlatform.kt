package app.google

import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import app.platform.PlatformFailure
import app.platform.ResultCallback
import app.platform.Platform

/**
 * Google sign-in. The sign-in service itself is not part of this build: this stand-in reports
 * "not signed in" to every login attempt.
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
        callback.onError(PlatformFailure(this, "not signed in"))
    }
}
