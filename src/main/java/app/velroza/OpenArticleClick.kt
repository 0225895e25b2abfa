/*
 * Click handler that opens a fixed guide article link through AppHelper with the fragment's root
 * context.
 */
package app.velroza

import android.view.View
import app.widget10.AppHelper

class OpenArticleClick(private val f: PhotoWidgetSettingFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        AppHelper.openLink(
            f.rootContext,
            "https://articles.example/photo-widget-guide"
        )
    }
}
