/*
 * Opens the edit-event dialog for a new event with onSelect as its callback. It passes true as the
 * last argument where ContextAction passes false.
 */
package app.countdown.setting

import android.content.Context
import app.data.CountDownEventDbData
import app.dialog2.PermissionDialogs

class SaveContextAction(private val context: Context, private val onSelect: (CountDownEventDbData, Int?) -> Unit) : () -> Unit {

    override fun invoke() {
        PermissionDialogs.showEditEventDialog(
            context,
            null,
            null,
            onSelect,
            null,
            true
        )
    }
}
