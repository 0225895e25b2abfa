/*
 * Casts context to Activity and calls performAlertAction on it before dismissing the dialog; a
 * non-Activity context throws ClassCastException, and the dialog then stays open.
 */
package app.widget10

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.ui.performAlertAction

class DismissAlertAction(val context: Context, val dialog: AlertDialog) {
        operator fun invoke() {
            (context as Activity).performAlertAction()
            dialog.dismiss()
        }
    }
