/*
 * Handles a reload click on the advanced settings screen. It uploads CPU and phone info, toasts a
 * finish message, then launches delayedRefresh in the fragment's lifecycle scope.
 */
package app.settings

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import kotlinx.coroutines.launch
import app.widget10.DeviceInfoUploader

class ReloadClickListener(
    private val fragment: AdvancedSettingFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // An exception thrown by either upload or the toast is only printed, and the steps after
        // it are skipped.
        runCatching {
            DeviceInfoUploader.uploadCpuInfo(fragment.rootContext)
            DeviceInfoUploader.uploadPhoneInfo(fragment.rootContext)
            ToastUtils.showShort(fragment.getString(R.string.advanced_setting_reload_finish))
            fragment.lifecycleScope.launch {
                delayedRefresh()
            }
        }.exceptionOrNull()?.printStackTrace()
    }
}
