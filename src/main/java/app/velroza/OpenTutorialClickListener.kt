/*
 * Click handler that opens one of two help links through AppHelper.openLink. It picks the first
 * when AppHelper.isChineseLocale reports true for the app-wide context, otherwise the second.
 */
package app.velroza

import android.view.View
import app.core.AppHolder
import app.widget10.AppHelper

class OpenTutorialClickListener(
    private val fragment: PhotoSettingFragment,
) : (View) -> Unit {
    override fun invoke(view: View) {
        AppHelper.openLink(
            fragment.rootContext,
            if (AppHelper.isChineseLocale(AppHolder.context)) "https://help.example/enhanced-mode-tutorial/"
            else "https://help.example/accessibility-tutorial/"
        )
    }
}
