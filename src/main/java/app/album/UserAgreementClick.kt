/*
 * Click handler that opens the user agreement web page from the fragment's root context.
 */
package app.album

import android.view.View
import app.widget10.AppHelper

class UserAgreementClick(val fragment: AlbumLoginFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        AppHelper.openWebPage(fragment.rootContext, "https://docs.example/user-agreement/")
    }
}
