/*
 * Shared EditText callback that ignores the view it is given.
 */
package app.bluetooth.ui

import android.widget.EditText

internal object NoopEditTextConsumer : (EditText) -> Unit {
    override fun invoke(editText: EditText) {

    }
}
