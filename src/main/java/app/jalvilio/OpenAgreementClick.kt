/*
 * A click handler that ignores the view and opens a fixed web page through AppHelper.openWebPage.
 */
package app.jalvilio

import android.content.Context
import android.view.View
import app.widget10.AppHelper

class OpenAgreementClick(private val context: Context) : (View) -> Unit {

    override fun invoke(it: View) {
        AppHelper.openWebPage(
            context,
            "https://post.example/%e7%94%a8%e6%88%b7%e6%8a%95%e7%a8%bf%e5%8d%8f%e8%ae%ae/"
        )
    }
}
