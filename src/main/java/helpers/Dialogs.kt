package helpers

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.box.picai.R

/**
 * Asks to confirm [content]. A null [title] shows none; null button texts use the plain
 * cancel/confirm labels. [onConfirm] runs on confirm only; cancel just closes the dialog.
 */
fun Context.showConfirmDialog(
    title: String?,
    content: String,
    confirmText: String?,
    cancelText: String?,
    onConfirm: () -> Unit,
): AlertDialog = AlertDialog.Builder(this)
    .setTitle(title)
    .setMessage(content)
    .setNegativeButton(cancelText ?: getString(R.string.ui_dialog_cancel), null)
    .setPositiveButton(confirmText ?: getString(R.string.ui_dialog_confirm)) { _, _ -> onConfirm() }
    .show()

/**
 * Shows [view] as the whole dialog; the view's own buttons close it through the returned dialog.
 */
fun Context.showCustomViewDialog(view: View): AlertDialog = AlertDialog.Builder(this)
    .setView(view)
    .show()
