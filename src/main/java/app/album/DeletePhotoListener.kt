/*
 * Click handler that asks for confirmation before deleting a shared album photo, with
 * DeleteAlbumPhotoAction built from the view, the item and the fragment as the dialog's action.
 */
package app.album

import android.view.View
import android.widget.TextView
import app.util.DialogUtils
import com.box.picai.R
import io.belvinor.android.box.data.SharedAlbumItemData

class DeletePhotoListener(
    private val view: TextView,
    private val item: SharedAlbumItemData,
    private val fragment: AlbumPhotoFragment
) : (View) -> Unit {
    override fun invoke(v: View) {
        // The dialog is shown in the fragment's context, while its strings come from the view's
        // context.
        DialogUtils.showConfirmDialog(
            context = fragment.rootContext,
            title = view.context.getString(R.string.dialog_ask_title),
            content = view.context.getString(R.string.dialog_delete_photo_content),
            action = DeleteAlbumPhotoAction(view, item, fragment)
        )
    }
}
