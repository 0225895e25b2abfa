/*
 * Click handler that offers a choice between picking a video (listed first, recommended) and
 * picking audio in a list dialog.
 */
package app.velroza

import android.view.View
import app.dialog2.PermissionDialogs
import app.task.SheetDialog
import app.util.BundleUtils

class OptionDialogClickListener(val fragment: PhotoSettingFragment) : Function1<View, Unit> {
    override fun invoke(it: View) {
        kotlin.jvm.internal.Ref.ObjectRef<SheetDialog>().apply {
            // The callback holds this ObjectRef, which is filled with the returned dialog so the
            // callback can dismiss that same dialog after a choice.
            element = PermissionDialogs.showItemListDialog(
                fragment.rootContext,
                BundleUtils.toList(arrayOf("选择视频（推荐）", "选择音频")),
                "选项",
                onItemListener = MediaTypeChoiceCallback(fragment, this)
            )
        }
    }
}
