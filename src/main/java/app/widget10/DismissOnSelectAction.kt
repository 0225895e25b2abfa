/*
 * Behaves like DialogDismissAction: the String argument is ignored, and the dismissal comes before
 * the nullable callback.
 */
package app.widget10

import androidx.appcompat.app.AlertDialog

class DismissOnSelectAction(val dialog: AlertDialog, val callback: (() -> Unit)?) :
        (String) -> Unit {
        override fun invoke(it: String) {
            dialog.dismiss()
            callback?.invoke()
        }
    }
