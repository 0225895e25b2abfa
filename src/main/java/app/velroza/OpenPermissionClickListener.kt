/*
 * Click handler that opens the background-permission settings through PermissionDialogs, using the
 * context captured at construction.
 */
package app.velroza

import android.content.Context
import android.view.View
import app.dialog2.PermissionDialogs

class OpenPermissionClickListener(val context: Context) : Function1<View, Unit> {
    override fun invoke(it: View) {
        PermissionDialogs.openBackgroundPermissionSetting(context)
    }
}
