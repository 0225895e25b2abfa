/*
 * While the fragment is resumed, checks the permissions and settings the guide needs and publishes
 * the results to two view-model state flows. The guide state gets three separate flags. The
 * headset state gets one combined flag, true only when all four checks pass. Each entry into
 * RESUMED runs the checks once, so returning from a settings screen refreshes them.
 */
package app.bluetooth

import android.Manifest
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.device2.RomDetector
import app.permission.PermissionRequester
import app.widget10.CpuInfoReader
import app.widget10.OverlayPermissions

/**
 * Coroutine for setting up the view updates.
 */
suspend fun BluetoothSettingFragment.setupViewCoroutine() {
    // 使用 repeatOnLifecycle 来自动管理协程的生命周期
    // 当 Fragment 处于 RESUMED 状态时（即 onResume 到 onPause 之间）,会启动协程
    // 当 Fragment 进入 PAUSED 状态时（即 onPause 之后）,会自动取消协程的执行
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // 仅在 Fragment 显示时更新权限状态
        val hasAllPermission = run {
            // Below API S there is no BLUETOOTH_CONNECT runtime permission, so this check counts
            // as passed.
            val hasBluetoothPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                    PermissionRequester.PermissionUtils.isPermissionGranted(
                        requireContext(), Manifest.permission.BLUETOOTH_CONNECT
                    )
            val bluetoothEnabled = bluetoothAdapter?.isEnabled == true
            val hasOverlayPermission = Settings.canDrawOverlays(requireContext())
            // OPPO counts as granted, MIUI and vivo each get their own overlay check, and any
            // other ROM counts as granted; MIUI is tested before vivo, so a device matching both
            // uses the MIUI check.
            val hasBackgroundToastPermission =
                if (RomDetector.isOppo()) true else if (CpuInfoReader.isMiui()) OverlayPermissions.hasMiuiOverlayPermission(
                    requireContext()
                ) else if (RomDetector.isVivo()) OverlayPermissions.hasVivoOverlayPermission(
                    requireContext()
                ) else true
            // Copies the current guide state, so fields not set here, such as needShowGuide, keep
            // their values.
            viewModel.guideUiStateFlow.value = viewModel.guideUiState.value.copy(
                hasBluetoothPermission = hasBluetoothPermission && bluetoothEnabled,
                hasOverlayPermission = hasOverlayPermission,
                hasBackgroundToastPermission = hasBackgroundToastPermission
            )
            hasBluetoothPermission && bluetoothEnabled && hasOverlayPermission && hasBackgroundToastPermission
        }
        viewModel.headsetUiStateFlow.value =
            viewModel.headsetUiState.value.copy(hasAllPermission = hasAllPermission)
    }
}
