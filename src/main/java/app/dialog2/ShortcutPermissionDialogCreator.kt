/*
 * Configures SheetDialog parameters so the sheet uses the given shortcut permission view as its
 * content, changing no other parameter.
 */
package app.dialog2

import app.task.SheetDialog
import io.belvinor.android.box.ui.dialog.ShortcutPermissionDialogView

/**
 * SheetParams creator for shortcut permission dialog
 */
class ShortcutPermissionDialogCreator(
    private val shortcutPermissionView: ShortcutPermissionDialogView
) : (SheetDialog.SheetParams) -> Unit {
    override fun invoke(params: SheetDialog.SheetParams) {
        params.contentView = shortcutPermissionView
    }
}
