/*
 * A click handler that ignores the tapped view and opens accessibility settings through AppHelper.
 */
package app.jalvilio

import android.content.Context
import android.view.View
import app.widget10.AppHelper

class ContextClick(private val context: Context) : (View) -> Unit {

    override fun invoke(it: View) {
        AppHelper.openAccessibilitySettings(context)
    }
}
