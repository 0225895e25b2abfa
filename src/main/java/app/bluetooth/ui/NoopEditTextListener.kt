/*
 * EditText callback with an empty body, the same as NoopEditTextConsumer.
 */
package app.bluetooth.ui

import android.widget.EditText

internal object NoopEditTextListener : (EditText) -> Unit {
    override fun invoke(editText: EditText) {

    }

}
