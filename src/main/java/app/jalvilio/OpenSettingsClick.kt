/*
 * A click handler that ignores the view and calls
 * PermissionDialogs.openBackgroundPermissionSetting with the stored context.
 */
package app.jalvilio

import android.content.Context
import android.view.View
import app.dialog2.PermissionDialogs

class OpenSettingsClick(private val context: Context) : (View) -> Unit {

    override fun invoke(it: View) {
        PermissionDialogs.openBackgroundPermissionSetting(context)
    }
}
