package app.countdown.setting

import android.content.Context
import app.data.CountDownEventDbData
import app.dialog2.showEditEventDialog

/**
 * Opens the new-event sheet for a "days since" (positive) event; the finished event goes to
 * onConfirm with its list position (-1: a new event has none).
 */
class AddEventDialogs(
    private val context: Context,
    private val onConfirm: (CountDownEventDbData, Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        context.showEditEventDialog(null, null, { event, position -> onConfirm(event, position ?: -1) }, null, false)
    }
}

/**
 * Opens the new-event sheet for a countdown (negative) event, where the repeat mode is chosen too;
 * the finished event goes to onConfirm with its list position (-1: a new event has none).
 */
class BluetoothSelectDialogs(
    private val context: Context,
    private val onConfirm: (CountDownEventDbData, Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        context.showEditEventDialog(null, null, { event, position -> onConfirm(event, position ?: -1) }, null, true)
    }
}
