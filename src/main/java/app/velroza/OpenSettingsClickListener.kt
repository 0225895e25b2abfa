/*
 * A click handler that opens the accessibility settings through AppHelper, using the context given
 * at construction.
 */
package app.velroza

import android.content.Context
import android.view.View
import app.widget10.AppHelper

class OpenSettingsClickListener(private val context: Context) : (View) -> Unit {

    override fun invoke(it: View) {
        AppHelper.openAccessibilitySettings(context)
    }
}
