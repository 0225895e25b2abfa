package app.util

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.ui3.dipToPixels
import com.box.picai.R

/** The app's plain dialogs: a loading spinner, a two-button prompt and a one-line text input. */
object DialogUtils {

    /**
     * Shows a spinner that only the caller can close: back and outside taps are ignored, and the
     * caller dismisses it when its work ends (in success and failure alike).
     */
    @JvmStatic
    fun showLoadingDialog(context: Context): AlertDialog {
        val padding = dipToPixels(24, context)
        val content = FrameLayout(context).apply {
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context), FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ))
        }
        return AlertDialog.Builder(context)
            .setView(content)
            .setCancelable(false)
            .show()
    }

    /**
     * A title, a message and two buttons: the left one (cancel) runs [onLeftClick] and the right
     * one (confirm) runs [onRightClick]; either closes the dialog. A null handler only closes it.
     */
    @JvmStatic
    fun showDialog(
        context: Context,
        title: String,
        message: String,
        onLeftClick: (() -> Unit)? = null,
        onRightClick: (() -> Unit)? = null,
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(R.string.ui_dialog_cancel) { _, _ -> onLeftClick?.invoke() }
        .setPositiveButton(R.string.ui_dialog_confirm) { _, _ -> onRightClick?.invoke() }
        .show()

    /** Asks to confirm [content]; [action] runs on confirm only, cancel just closes the dialog. */
    @JvmStatic
    fun showConfirmDialog(context: Context, title: String, content: String, action: () -> Unit): AlertDialog =
        showDialog(context, title, content, onLeftClick = null, onRightClick = action)

    /**
     * One-line input holding [currentValue], with [hint] shown while it is empty. Confirm hands
     * the text and the dialog to [listener] and then closes the dialog; cancel only closes it.
     */
    @JvmStatic
    fun showInputDialog(
        context: Context,
        title: String,
        hint: String,
        currentValue: String,
        listener: (String, Dialog) -> Unit,
    ): AlertDialog {
        val padding = dipToPixels(20, context)
        val input = EditText(context).apply {
            setSingleLine()
            this.hint = hint
            setText(currentValue)
            setSelection(currentValue.length)
        }
        val content = FrameLayout(context).apply {
            setPadding(padding, 0, padding, 0)
            addView(input)
        }
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setView(content)
            .setNegativeButton(R.string.ui_dialog_cancel, null)
            .setPositiveButton(R.string.ui_dialog_confirm) { dialog, _ ->
                listener(input.text.toString(), dialog as Dialog)
            }
            .show()
    }

    /**
     * A confirm prompt with its own button texts and handlers: [onConfirm] runs on the confirm
     * button, [onCancel] on the cancel button, and either closes the dialog. [icon] is shown beside
     * the title; [isWarn] colours the confirm button as a warning.
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        title: String,
        content: String,
        confirmText: String,
        cancelText: String,
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
        isWarn: Boolean = false,
        icon: Drawable? = null,
    ): AlertDialog {
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(content)
            .setIcon(icon)
            .setNegativeButton(cancelText) { _, _ -> onCancel() }
            .setPositiveButton(confirmText) { _, _ -> onConfirm() }
            .show()
        if (isWarn) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.ui_dialog_warn))
        }
        return dialog
    }

    /**
     * Tells the user the widget could not be added to the home screen; "tutorial" opens the add
     * tutorial for this ROM, cancel just closes. [onDismiss] runs when the dialog closes either
     * way. [widgetFamily] is the size that failed (small, medium, large).
     */
    @JvmStatic
    fun showAddFailDialog(context: Context, widgetFamily: String, onDismiss: () -> Unit): AlertDialog {
        val dialog = AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.wframe_add_fail_title, widgetFamily))
            .setMessage(R.string.toast_widget_add_fail)
            .setNegativeButton(R.string.ui_dialog_cancel, null)
            .setPositiveButton(R.string.wframe_add_tutorial, null)
            .setOnDismissListener { onDismiss() }
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                app.widget10.ShowWidgetTutorialAction(context, dialog).invoke()
            }
        }
        dialog.show()
        return dialog
    }
}
