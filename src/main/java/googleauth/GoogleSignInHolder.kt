package googleauth

import app.google.GooglePlatform
import app.platform.ResultCallback

/** Hands the login callback from [GooglePlatform.startLogin] to the GoogleAuthActivity it starts. */
object GoogleSignInHolder {
    @JvmStatic
    var callback: ResultCallback<GooglePlatform.Account>? = null
}
