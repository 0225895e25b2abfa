package ui.login

import app.google.GooglePlatform
import app.login.api.GoogleLogin

/**
 * Turns a signed-in Google account into the backend login request carrying its ID token.
 */
class PlatformStateMapper : (GooglePlatform.Account) -> GoogleLogin {
    override fun invoke(account: GooglePlatform.Account): GoogleLogin = GoogleLogin(idToken = account.token)
}
