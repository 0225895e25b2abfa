/*
 * Opens the edit-event dialog with no existing event and onSelect as its callback. It differs from
 * SaveContextAction only in passing false as the last argument.
 */
package app.countdown.setting

import android.content.Context
import app.data.CountDownEventDbData
import app.dialog2.PermissionDialogs

class ContextAction(private val context: Context, private val onSelect: (CountDownEventDbData, Int?) -> Unit) : () -> Unit {

    override fun invoke() {
        PermissionDialogs.showEditEventDialog(
            context,
            null,
            null,
            onSelect,
            null,
            false
        )
    }
}
