/*
 * Supplies the login button and login flow for GooglePlatform. The button uses the platform logo,
 * the login label and black text. startLogin wraps the caller's callback so that
 * GooglePlatform.Account results are mapped by PlatformStateMapper into GoogleLogin values. It
 * starts the platform login only when the platform reports itself installed.
 */
package ui.login

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.google.GooglePlatform
import app.login.api.GoogleLogin
import app.login.api.LoginProvider
import app.login.api.MappingCallbackFlow
import app.platform.NotInstalledException
import auth2.LoginResultCallback
import com.box.picai.R
import io.belvinor.android.box.user.login.LoginButton

class GoogleLoginProvider : LoginProvider {

    override fun createLoginButton(context: Context): LoginButton {
        return LoginButton(context).apply {
            setButtonStyle(
                R.drawable.ic_google_logo,
                null,
                R.string.login_google,
                R.color.black
            )
        }
    }

    override fun startLogin(activity: FragmentActivity, callback: LoginResultCallback) {
        val platform = GooglePlatform
        // This one wrapped callback receives both the login result and the not-installed error.
        val converted = MappingCallbackFlow<GooglePlatform.Account, GoogleLogin>(
            callback,
            PlatformStateMapper(),
        )
        if (platform.isInstalled(activity)) {
            platform.startLogin(activity, converted)
        } else {
            // The platform can't be used on this device, so report the failure straight away
            converted.onError(NotInstalledException(platform))
        }
    }
}
