package app.bluetooth.ui

import android.content.Context
import app.widget10.AppHelper

/**
 * Calls AppHelper.joinQqGroup with the held context. It opens no picker itself.
 */
internal class OpenFilePickerAction(
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        AppHelper.joinQqGroup(context)
    }
}

/** The header picture of the media-picker sheet (the group tips): a tap joins the users' group. */
internal fun openTutorial(context: Context) = OpenFilePickerAction(context).invoke()
