package app.bluetooth.ui

import android.content.Context
import app.widget10.AppHelper

/**
 * Calls AppHelper.joinQqGroup with the held context. It opens no picker itself.
 */
private class OpenFilePickerAction(
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        AppHelper.joinQqGroup(context)
    }
}
