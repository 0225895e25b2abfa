/*
 * Click handler that opens the privacy policy web page from the fragment's root context.
 */
package app.album

import android.view.View
import app.widget10.AppHelper

class PrivacyPolicyClick(val fragment: AlbumLoginFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        AppHelper.openWebPage(fragment.rootContext, "https://docs.example/privacy-policy/")
    }
}
