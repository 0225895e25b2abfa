/*
 * Click handler that shows a two-item sheet with video and audio entries, whose item callback
 * opens the matching picker and then closes the sheet.
 */
package app.velroza

import android.view.View
import app.dialog2.PermissionDialogs
import app.task.SheetDialog
import com.box.picai.R
import kotlin.jvm.internal.Ref

class SelectMediaTypeDialog(val fragment: VelroZaSettingFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // The reference is created first so that the callback can capture it, and the sheet is
        // stored into it once showItemListDialog returns.
        val dialog = Ref.ObjectRef<SheetDialog?>()
        dialog.element = PermissionDialogs.showItemListDialog(
            fragment.rootContext,
            arrayOf(
                fragment.getString(R.string.audio_photo_setting_select_video),
                fragment.getString(R.string.audio_photo_setting_select_audio)
            ).toList(),
            fragment.getString(R.string.audio_photo_setting_select_dialog_title),
            onItemListener = MediaTypePickCallback(fragment, dialog)
        )
    }
}
