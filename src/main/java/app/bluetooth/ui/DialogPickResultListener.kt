/*
 * Handles a media-picker result by taking the first picked item's real path and running
 * UpdateStaticImageTask on it in the view model's scope on the IO dispatcher. A loading dialog is
 * shown first, and the task's onComplete callback dismisses it. Cancelling the picker does
 * nothing.
 */
package app.bluetooth.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.bluetooth.headset.UpdateStaticImageTask
import app.bluetooth.headset.UploadViewModel
import app.util.DialogUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DialogPickResultListener(
    val context: Context,
    val vm: UploadViewModel
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        val firstMedia = if (result != null) result.firstOrNull() else null
        val filePath = if (firstMedia != null) firstMedia.realPath else ""
        // A null or empty result, or a missing path, skips all work, so no dialog is shown and
        // none is left open.
        if (!filePath.isNullOrEmpty()) {
            val dialog = DialogUtils.showLoadingDialog(context)
            vm.viewModelScope.launch(Dispatchers.IO) {
                UpdateStaticImageTask(filePath, vm, onComplete = { dialog.dismiss() }).invoke()
            }
        }
    }

    override fun onCancel() {
        // noop
    }
}
