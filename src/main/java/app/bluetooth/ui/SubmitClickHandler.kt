/*
 * Checks an upload form and then publishes it. A video form needs videoPath, static and dynamic
 * forms need imagePath, and every form needs a title. The first failing check shows a toast and
 * closes the loading dialog. When all checks pass, the work moves to an IO coroutine in the view
 * model's scope, which gets the dismiss action, the base URL and the success action.
 */
package app.bluetooth.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.bluetooth.headset.UploadViewModel
import app.bluetooth.headset.PublishBundleTask
import app.bluetooth.headset.PublishUploadTask
import app.util.DialogUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SubmitClickHandler(
    val context: Context,
    val vm: UploadViewModel,
    val onDone: () -> Unit
) : Function1<String, Unit> {
    override fun invoke(baseUrl: String) {
        // The loading dialog is shown before any check runs; a failed check closes it, otherwise
        // its dismissal is handed to the upload task.
        val dialog = DialogUtils.showLoadingDialog(context)
        val onSuccess = SubmissionThanksAction(dialog, onDone)
        val onDismiss = DialogDismissAction(dialog)
        val mediaType = vm.uiState.windowType
        // The branches are checked in order, so only the first failure is reported. For example, a
        // "VIDEO" form with no video and no title shows only the video toast, and the title is
        // never checked.
        when {
            mediaType == "VIDEO" && vm.uiState.videoPath.isEmpty() -> {
                ToastUtils.showShort("请添加视频文件")
                onDismiss()
            }
            (mediaType == "STATIC" || mediaType == "DYNAMIC") && vm.uiState.imagePath.isEmpty() -> {
                ToastUtils.showShort("请添加图片文件")
                onDismiss()
            }
            vm.uiState.title.isEmpty() -> {
                ToastUtils.showShort("请输入你的弹窗标题")
                onDismiss()
            }
            else -> {
                // "VIDEO" goes to PublishUploadTask, while "STATIC" and "DYNAMIC" both go to
                // PublishBundleTask.
                when (mediaType) {
                    "VIDEO" -> vm.viewModelScope.launch(Dispatchers.IO) {
                        PublishUploadTask(vm, onDismiss, baseUrl, onSuccess).invoke()
                    }
                    "STATIC", "DYNAMIC" -> vm.viewModelScope.launch(Dispatchers.IO) {
                        PublishBundleTask(vm, onDismiss, baseUrl, onSuccess).invoke()
                    }
                }
            }
        }
    }
}
