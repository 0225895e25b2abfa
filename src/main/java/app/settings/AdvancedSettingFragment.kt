/*
 * Builds the advanced settings screen. The binding callback styles the rows, hides the update and
 * accessibility rows on Google Play, attaches a listener object to each row and switch, and shows
 * a readable cache size. onResume re-reads the notification, battery-optimization and
 * accessibility state each time the page resumes, so those indicators follow changes made outside
 * the page. When the loading helper finishes, it loads config to show or hide the red-envelope
 * row. refreshPermissions then uploads phone and CPU info when the stored values are missing, not
 * marked ok or stale, and refreshes the system-info widgets one second later.
 */
package app.settings

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingFragment
import app.config2.AppSettings
import app.config2.ConfigLoader
import app.explore.handler.GuideFlow
import app.ui.ViewDrawables
import app.ui.takeIfVisible
import app.ui3.getDrawableOrThrow
import app.util.BundleUtils
import app.widget10.AppHelper
import app.widget10.AudioCacheInfo
import app.widget10.ChannelResolver
import app.widget10.DeviceInfoUploader
import app.widget10.FileUtils
import app.widget10.GifCacheSizeLog
import app.widget10.MediaStorageUtils
import app.widget10.PictureCacheInfo
import app.widget10.PictureCacheSizeLog
import app.widget10.SettingsStore
import app.widget10.ShapeDrawables
import app.widget10.isNotificationEnabled
import app.widget10.setOnSingleClickListener
import app.widget10.tintDrawable
import app.widget6.BoxWidgetManager
import com.box.picai.R
import io.belvinor.android.box.databinding.FragmentAdvancedSettingBinding
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.ln
import kotlin.math.pow

/**
 * 高级设置页
 */
class AdvancedSettingFragment : BaseBindingFragment<FragmentAdvancedSettingBinding>() {

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAdvancedSettingBinding =
        FragmentAdvancedSettingBinding::inflate

    /**
     * Runs against the inflated binding. Row backgrounds must be set before the Google Play check
     * below, because layUpdateConfig gets a 12f first corner only when layUpdate above it is
     * hidden.
     */
    override fun getBindingCallback(): FragmentAdvancedSettingBinding.() -> Unit = {
            toolbar.navigationIcon = rootContext.getDrawableOrThrow(R.drawable.ic_navbar_back).tintDrawable(Color.BLACK)
            toolbar.setNavigationOnClickListener { finishActivity() }

            layPushPermission.background = ShapeDrawables.createRipple(12f, 0f)
            layForegroundNotify.background = ShapeDrawables.createRipple(cornerTop = 0f)
            layHideBackground.background = ShapeDrawables.createRipple(cornerTop = 0f)
            layAutoStart.background = ShapeDrawables.createRipple(cornerTop = 0f)
            layIgnoreBatteryOpt.background = ShapeDrawables.createRipple(cornerTop = 0f)
            layAccessibility.background = ShapeDrawables.createRipple(cornerTop = 0f)
            layBackgroundDialog.background = ShapeDrawables.createRipple(cornerBottom = 12f)
            layUpdate.background = ShapeDrawables.createRipple(12f, 0f)
            val isGooglePlay = ChannelResolver.isGooglePlay()
            layUpdateConfig.background = ShapeDrawables.createRipple(if (isGooglePlay) 12f else 0f, 0f)
            layCache.background = ShapeDrawables.createRipple(cornerBottom = 12f)

            if (isGooglePlay) {
                // On Google Play builds the update row, its divider line and the accessibility row
                // are removed from layout, so the update click listener below is never attached.
                layUpdate.visibility = View.GONE
                updateLine.visibility = View.GONE
                layAccessibility.visibility = View.GONE
            }
            layPushPermission.setOnSingleClickListener(PushPermissionClick(this@AdvancedSettingFragment))
            foregroundNotifySwitch.setOpened(SettingsStore.getStoredValue(false, "key_app_foreground_notification"))
            foregroundNotifySwitch.setOnClickListener(ForegroundNotifySwitchListener(this, this@AdvancedSettingFragment))
            hideBackgroundSwitch.setOpened(AppSettings.appHideBackground.get())
            hideBackgroundSwitch.setOnClickListener(PairClickListener(0, this, this@AdvancedSettingFragment))

            layAutoStart.setOnSingleClickListener(ShortcutClickHandler(this@AdvancedSettingFragment))
            layUpdate.takeIfVisible { layUpdate.visibility == View.VISIBLE }
                ?.setOnSingleClickListener(NotImplementedAction)
            layUpdateConfig.setOnSingleClickListener(ReloadClickListener(this@AdvancedSettingFragment))
            layUpdateConfig.setOnLongClickListener(CopySystemInfoLongClickListener(this@AdvancedSettingFragment))

            ivEle.setOnSingleClickListener(OpenElemeLinkAction(this, this@AdvancedSettingFragment))
            ivMeituan.setOnSingleClickListener(MeituanLinkClick(this, this@AdvancedSettingFragment))
            layIgnoreBatteryOpt.setOnSingleClickListener(ActivityResultClick(this@AdvancedSettingFragment))
            ignoreBatteryOptSwitch.setOnStateChangedListener(EmptySwitchListener())

            layBackgroundDialog.setOnSingleClickListener(ConfigActionClick(this@AdvancedSettingFragment))

            accessibilitySwitch.setOnStateChangedListener(EmptySwitchListenerB())

            layAccessibility.setOnSingleClickListener(BackgroundPermissionClick(this@AdvancedSettingFragment))

            // Glide's disk cache lives under the app cache directory
            val imageCacheSize = FileUtils.folderSize(File("${requireContext().cacheDir}${File.separator}image_manager_disk_cache"))
            BundleUtils.logLazy(PictureCacheSizeLog)
            BundleUtils.logLazy(GifCacheSizeLog)
            BundleUtils.logLazy { PictureCacheInfo() }
            BundleUtils.logLazy { AudioCacheInfo() }
            val cachedDirSize = FileUtils.folderSize(MediaStorageUtils.picDir()) + imageCacheSize +
                with(MediaStorageUtils.appFilesDir().listFiles()) {
                    // listFiles can return null, which counts as 0 entries. The app files
                    // directory is added to the total only when it holds more than 10 entries;
                    // otherwise it contributes 0 bytes.
                    if ((this?.size ?: 0) > 10) FileUtils.folderSize(MediaStorageUtils.appFilesDir()) else 0L
                }
            layCache.setRightText(cachedDirSize.toDouble().let {
                // Sizes under 1024 bytes are shown as whole bytes, for example "900 B".
                if (it < 1024) {
                    "$cachedDirSize B"
                } else {
                    // z is the power of 1024 that fits the size. For 1536000 bytes,
                    // ln(1536000)/ln(1024) ≈ 2.06, so z is 2.
                    val z = (ln(cachedDirSize.toDouble()) / ln(1024.0)).toInt()
                    // z starts at 1 for kilobytes, so index z - 1 picks the unit letter; z = 2
                    // gives 'M'.
                    val unit = "KMGTPE"[z - 1]
                    // The size is divided by 1024^z and shown with one decimal: 1536000 / 1048576
                    // ≈ 1.46, shown as "1.5 MB".
                    String.format("%.1f %sB", it / 1024.0.pow(z.toDouble()), unit)
                }
            })
            layCache.setOnSingleClickListener(ClearCacheDialogClick(this, this@AdvancedSettingFragment))
        }

    override fun onResume() {
        super.onResume()
        with(requireBinding()) {
            val statusView = tvPushPermissionStatus
            // When notifications are already enabled, the row shows a check mark and is disabled
            // so it can't be tapped. Otherwise it is re-enabled with an arrow.
            if (rootContext.isNotificationEnabled()) {
                statusView.text = statusView.context.getString(R.string.advanced_setting_notify_permission_opened)
                with(ViewDrawables) { statusView.setEndDrawable(R.drawable.ic_check_mark) }
                layPushPermission.isEnabled = false
            } else {
                layPushPermission.isEnabled = true
                statusView.text = statusView.context.getString(R.string.advanced_setting_notify_permission_closed)
                with(ViewDrawables) { statusView.setEndDrawable(R.drawable.ic_arrow_right) }
            }
            // The battery-optimization switch is only updated after a 500 ms delay on the view,
            // while the accessibility switch below is set at once.
            ignoreBatteryOptSwitch.postDelayed({
                ignoreBatteryOptSwitch.setOpened(AppHelper.isIgnoringBatteryOptimizations(rootContext))
            }, 500L)
            accessibilitySwitch.setOpened(AppHelper.isAccessibilityServiceEnabled(rootContext))
        }
    }

    /**
     * Supplies a GuideFlow whose onFinish does the config and device-info work once the flow
     * completes.
     */
    override fun createLoadingHelper(): GuideFlow {
        return object : GuideFlow(requireActivity()) {
            override fun onFinish() {
                BoxWidgetManager.trackUseCheckIfNeeded()
                val fragment = this@AdvancedSettingFragment
                try {
                    // The red-envelope row is visible only when the loaded config is non-null and
                    // its advancedSettingRedEnvelopeEnable flag is true; a null config hides it.
                    ConfigLoader.loadConfig({
                        requireBinding().layRedEnvelope.visibility = if (it?.advancedSettingRedEnvelopeEnable == true) View.VISIBLE else View.GONE
                    }, true)
                    refreshPermissions(fragment)
                } catch (th: Throwable) {
                    // Any throwable from the config load or the permission refresh is printed and
                    // swallowed, so onFinish never throws.
                    th.printStackTrace()
                }
            }
        }
    }

    companion object {

        private fun refreshPermissions(fragment: AdvancedSettingFragment) {
            // Phone info is uploaded if it is empty, not marked ok, or the last config update
            // version is below 9. The CPU info check below is separate, so either upload can run
            // without the other.
            if (SettingsStore.phoneModelInfo.isEmpty() || !AppSettings.phoneModelInfoIsOk.get() || AppSettings.lastConfigUpdateVersion.get() < 9) {
                DeviceInfoUploader.uploadPhoneInfo(fragment.rootContext)
            }
            if (SettingsStore.phoneCpuInfo.isEmpty() || !AppSettings.phoneCpuInfoIsOk.get() || AppSettings.lastConfigUpdateVersion.get() < 9) {
                DeviceInfoUploader.uploadCpuInfo(fragment.rootContext)
            }
            // Launched in the fragment's lifecycleScope, so the widget refresh one second later is
            // cancelled if the fragment's lifecycle is destroyed first.
            fragment.lifecycleScope.launch {
                BundleUtils.delay(1000L)
                BoxWidgetManager.updateSystemInfoWidgets()
            }
        }
    }
}
