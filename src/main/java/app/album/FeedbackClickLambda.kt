/*
 * Opens the feedback web page from the fragment's context when tapped.
 */
package app.album

import android.view.View
import app.widget10.AppHelper
import app.util.CoroutineUtils

class FeedbackClickLambda(val fragment: AlbumLoginFragment) : (View) -> Unit {
    override operator fun invoke(it: View) {
        val rootContext = this.fragment.rootContext
        // Any throwable raised while opening the page is logged instead of escaping the click
        // handler.
        try {
            AppHelper.openWebPage(
                rootContext,
                "https://feedback.example/"
            )
        } catch (th: Throwable) {
            CoroutineUtils.logException(th)
        }
    }
}
