/*
 * Handles the share-or-import button click. The code input's visibility picks the branch.
 */
package app.jalvilio

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.analytics.Tracker
import app.analytics.events.VelroZaTrackEvent
import app.analytics.events.trackPurchaseClick
import app.debug.ResultConsumer
import app.permission.PermissionRequester
import app.permission.PermissionsState
import androidx.core.view.isVisible
import io.reactivex.android.schedulers.AndroidSchedulers
import app.widget10.AppUtils
import app.widget10.OverlayPermissions
import app.widget10.compatActivity
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import io.belvinor.android.box.data.VelroZaShareSuccessResponse
import app.databinding.EditInputItemBinding
import io.belvinor.android.box.ui.photo.domain.VelroZaShareOrImportDialogView

class ShareOrImportClick(
    val view: VelroZaShareOrImportDialogView,
    val response: VelroZaShareSuccessResponse?,
    private val context: Context,
    private val binding: EditInputItemBinding
) : (View) -> Unit {

    override fun invoke(it: View) {
        // Share mode copies the text and tracks the click. Otherwise it requests overlay
        // permissions and ResultConsumer handles the outcome.
        // The view's shareMode is private; it shows the code input exactly when it is not in
        // share mode.
        if (!binding.editText.isVisible) {
            // Text is copied only when both the response and its text are non-null; otherwise the
            // success toast still shows.
            response?.text?.let { AppUtils.copyToClipboard(it) }
            // A null response or key sends the event with an empty string as its key.
            Tracker.trackEvent(
                "share_content_click",
                VelroZaTrackEvent(
                    response?.key ?: ""
                )
            )
            ToastUtils.showShort(context.getString(R.string.text_copy_success))
        } else {
            // The cast throws ClassCastException if compatActivity does not return an
            // AppCompatActivity. Results are mapped to PermissionsState and moved to the main
            // thread before ResultConsumer handles them, because it works with views.
            PermissionRequester.PermissionUtils.from(compatActivity(context) as AppCompatActivity)
                .requestPermissions(*OverlayPermissions.permissions)
                .map { PermissionsState(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultConsumer(view, binding, 1, context))
        }
        // This runs after either branch, so every click is tracked using the label text.
        Tracker.findActivity(context)?.trackPurchaseClick(binding.label.text.toString())
    }
}
