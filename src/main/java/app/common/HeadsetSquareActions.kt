package app.common

import android.content.Context
import androidx.lifecycle.Lifecycle
import app.user.UserManager
import app.widget10.AppHelper
import app.widget10.ChannelResolver

/**
 * Helpers of the headset settings page (HeadsetSettingsContent): the pop-up square's import /
 * search / export row, the users' group and web pages.
 */

/** The pop-up square (a web community) is offered outside the Google Play channel. */
fun isSquareEnabled(context: Context): Boolean = !ChannelResolver.isGooglePlay()

/**
 * Exporting (publishing) a pop-up needs a signed-in user: with one, [publish] runs at once while
 * [lifecycle] is at least started; without one the sign-in screen opens.
 */
fun exportWindow(context: Context, lifecycle: Lifecycle, publish: () -> Unit) {
    if (UserManager.getUserId().isNullOrEmpty()) {
        AppHelper.openLogin(context, null)
    } else if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        publish()
    }
}

/** The users' group (official channel). */
fun openGroup(context: Context) {
    AppHelper.joinQqGroup(context)
}

/** A web page in the app's web screen. */
fun openWebPage(context: Context, url: String, showTitle: Boolean, needLogin: Boolean) {
    AppHelper.openWebPage(context, url, showTitle, needLogin)
}
