/*
 * Fills sheet parameters for a list dialog: the tips are added to items, title becomes the
 * message, confirmText becomes the footer and onResult is set as onItemSelected.
 */
package app.dialog2

import app.task.SheetDialog.SheetParams

internal class TipsDialogBuilderAction(
    private val tips: List<String>,
    private val title: String,
    private val confirmText: String,
    private val onResult: (Int) -> Unit,
    private val width: Float
) : (SheetParams) -> Unit {
    override fun invoke(p: SheetParams) {
        p.items.addAll(tips)
        p.message = title
        p.footer = confirmText
        p.onItemSelected = onResult
        p.heightRatio = width
    }
}
