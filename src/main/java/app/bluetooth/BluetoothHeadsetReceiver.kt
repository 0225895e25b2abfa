/*
 * Reacts to Bluetooth ACL connect, ACL disconnect and battery-level broadcasts, but only while one
 * stored on/off setting is enabled. On a bonded connection it looks up the device address in the
 * bluetooth animation table. A known headset can start a low-power BLE scan whose results go to
 * AirPodsScanner with a BatteryBroadcastCallback. It then gets a popup window built from its saved
 * record and cached battery values, plus a dynamic island, while an unknown device triggers a
 * new-device prompt unless that address was muted. Disconnect and battery broadcasts only write
 * SettingsStore keys, and Bluetooth widgets are refreshed after the branch unless processing
 * returned early.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.airpods.AirPodsScanner
import app.config2.ShortcutCache
import app.explore.handler.ExploreWidgetManager
import app.room.util.WidgetDatabase
import app.service2.BoxLifecycleService
import app.user.UserManager
import app.util.BundleUtils
import app.widget10.DeviceInfoUtils
import app.widget10.HeadsetNewDeviceBroadcast
import app.widget10.HeadsetNewDeviceDelayTask
import app.widget10.SettingsStore
import app.widget10.AppHelper
import app.widget10.startDynamicIsland
import app.widget10.startVideoWindow
import app.widget6.BoxWidgetManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.jvm.internal.Ref

class BluetoothHeadsetReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // An absent setting reads as false, so the receiver does nothing, not even the widget
        // refresh, until the feature is switched on.
        val enable = SettingsStore.get(false, "key_bluetooth_headset_enable")
        if (!enable) return
        val appDb = WidgetDatabase.getInstance(context).database
        when (intent.action) {
            BluetoothDevice.ACTION_ACL_CONNECTED -> {
                BundleUtils.logInfo { "耳机连接" }
                val device = intent.getParcelableExtra<BluetoothDevice>(
                    BluetoothDevice.EXTRA_DEVICE
                )
                if (device != null) {
                    // runCatching is inline, so the return below exits onReceive itself and skips
                    // the widget refresh; if reading bondState throws, the error is dropped and
                    // the device is treated as bonded.
                    runCatching {
                        BundleUtils.logInfo { "耳机连接 device=$device bondState=${device.bondState}" }
                        if (device.bondState != BluetoothDevice.BOND_BONDED) {
                            return
                        }
                    }
                    val dao = appDb.bluetoothAnimationDao()
                    val address = device.address
                    // A stored record for this address marks a known headset; null sends control
                    // to the new-device branch.
                    val findByAddress = dao.findByAddress(address)
                    if (findByAddress != null) {
                        // Only known headsets set this flag, while a disconnect of any device
                        // clears it.
                        SettingsStore.put("key_is_bluetooth_device_connected", true)
                        BundleUtils.logInfo { "耳机连接 connectedAnimationData=$findByAddress" }
                        BundleUtils.logInfo { "耳机连接 enable=$enable" }
                        // Enhanced mode adds a BLE scan; the popup below is shown either way.
                        if (findByAddress.isEnhancedModeEnable) {
                            BundleUtils.logInfo { "耳机连接 增强模式 开始扫描" }
                            val volumePercent = DeviceInfoUtils.getVolumePercent(context)
                            val address1 = device.address
                            val windowType = findByAddress.windowType
                            // Created empty and handed to the callback before the scan starts; it
                            // is filled with the launched job only after startScan returns.
                            val scanJob = Ref.ObjectRef<Job?>()
                            val systemService = context.getSystemService(Context.BLUETOOTH_SERVICE)
                            if (systemService is BluetoothManager) {
                                val bluetoothAdapter = systemService.adapter
                                val bluetoothLeScanner = bluetoothAdapter.bluetoothLeScanner
                                // A report delay above zero makes Android deliver results in
                                // batches rather than one at a time, and the scan is limited by
                                // AirPodsHelper's filters.
                                val settings = ScanSettings.Builder()
                                    .setScanMode(
                                        ScanSettings.SCAN_MODE_LOW_POWER
                                    )
                                    .setReportDelay(1)
                                    .build()
                                val broadcast = BatteryBroadcastCallback(
                                    scanJob, address1, context, windowType, volumePercent
                                )
                                // The same scanner and callback object are later passed to
                                // stopScanCoroutine, so that call targets this particular scan.
                                val scanCallback = AirPodsScanner(bluetoothAdapter.bluetoothLeScanner, broadcast)
                                bluetoothLeScanner.startScan(
                                    AirPodsScanner.AirPodsHelper.createScanFilters(),
                                    settings,
                                    scanCallback
                                )
                                // The coroutine runs in a new MainScope that nothing else holds,
                                // so only the job stored in scanJob can reach it.
                                scanJob.element = MainScope().launch {
                                    stopScanCoroutine(bluetoothLeScanner, scanCallback)
                                }
                            }
                        }
                        BundleUtils.logInfo { "耳机连接 显示弹窗" }
                        val videoPath = findByAddress.videoPath
                        val customDeviceName = findByAddress.customDeviceName
                        // Example: an empty custom name shows the stored device name, and any
                        // non-empty custom name replaces it.
                        val deviceName = if (customDeviceName.isEmpty()) {
                            findByAddress.deviceName
                        } else {
                            customDeviceName
                        }
                        // -1: enhanced mode is off, -2: no cached battery info for this device
                        val battery = if (findByAddress.isEnhancedModeEnable) {
                            // The cache holds one headset, and its values are used only when its
                            // address matches this record, so cached data from another headset
                            // also gives -2.
                            if (ShortcutCache.headsetBattery?.address == findByAddress.address) {
                                ShortcutCache.headsetBattery?.battery ?: -2
                            } else {
                                -2
                            }
                        } else {
                            -1
                        }
                        val batteryLeft = if (findByAddress.isEnhancedModeEnable) {
                            if (ShortcutCache.headsetBattery?.address == findByAddress.address) {
                                ShortcutCache.headsetBattery?.batteryLeft ?: -2
                            } else {
                                -2
                            }
                        } else {
                            -1
                        }
                        val batteryRight = if (findByAddress.isEnhancedModeEnable) {
                            if (ShortcutCache.headsetBattery?.address == findByAddress.address) {
                                ShortcutCache.headsetBattery?.batteryRight ?: -2
                            } else {
                                -2
                            }
                        } else {
                            -1
                        }
                        val batteryCase = if (findByAddress.isEnhancedModeEnable) {
                            if (ShortcutCache.headsetBattery?.address == findByAddress.address) {
                                ShortcutCache.headsetBattery?.batteryCase ?: -2
                            } else {
                                -2
                            }
                        } else {
                            -1
                        }
                        // Read again at popup time, because the earlier reading exists only inside
                        // the enhanced-mode block.
                        val volumePercent = DeviceInfoUtils.getVolumePercent(context)
                        val defaultWindowType = findByAddress.windowType
                        // False only for a plain setup: enhanced mode off, default or transparent
                        // theme, a non-video window, an image path without .gif (compared in lower
                        // case), empty custom name and audio path, and a dismiss delay of exactly
                        // 10. Example: the same setup with a delay of 5 gives true.
                        val hasVipFeature = if (!findByAddress.isEnhancedModeEnable &&
                            (findByAddress.theme == "gif_window_theme_default" ||
                                findByAddress.theme == "gif_window_theme_transparent") &&
                            findByAddress.windowType != "window_type_video"
                        ) {
                            val imagePath = findByAddress.imagePath.lowercase(Locale.ROOT)
                            !(!imagePath.contains(".gif") &&
                                findByAddress.customDeviceName.isEmpty() &&
                                findByAddress.audioPath.isEmpty() &&
                                findByAddress.dismissDelay == 10)
                        } else {
                            true
                        }
                        val widgetData =
                            ExploreWidgetManager.getInstance().findWidgetData(
                                "bluetooth",
                                "small"
                            )
                        // True only when the explore widget data exists and its config reports no
                        // VIP page; a missing widget gives false.
                        val canUseVipFeature = widgetData?.config?.needShowVipPage(null) == false
                        BundleUtils.logDebug {
                            "BluetoothHeadsetViewModel---->canUseVipFeature=$canUseVipFeature " +
                                "hasVipFeature=$hasVipFeature "
                        }
                        // The saved window type is replaced by the non-VIP one only when all three
                        // hold: a VIP feature is used, the user is not VIP, and the widget grant
                        // is absent.
                        val windowType =
                            if (hasVipFeature && !UserManager.getInstance().isVip() && !canUseVipFeature) {
                                "window_type_without_vip"
                            } else {
                                defaultWindowType
                            }
                        BundleUtils.logDebug { "windowType=$windowType" }
                        // The popup takes the address from the broadcast device and the dismiss
                        // delay from the stored record.
                        context.startVideoWindow(
                            videoPath,
                            deviceName,
                            battery,
                            batteryLeft,
                            batteryRight,
                            batteryCase,
                            volumePercent,
                            windowType,
                            findByAddress.imagePath,
                            findByAddress.audioPath,
                            findByAddress.theme,
                            device.address,
                            findByAddress.dismissDelay
                        )
                        // Overall level, or the mean of both earbuds when it is unknown
                        val islandLevel = if (ShortcutCache.headsetBattery?.address != findByAddress.address) {
                            -1
                        } else {
                            val cache = ShortcutCache.headsetBattery
                            val left = cache?.batteryLeft ?: -1
                            val right = cache?.batteryRight ?: -1
                            val total = cache?.battery ?: -1
                            // Unlike the popup values, this ignores enhanced mode. Example: total
                            // -1, left 80, right 60 gives 70. A missing cache entry or an unknown earbud gives -1.
                            if (total != -1) total else if (left >= 0 && right >= 0) (left + right) / 2 else -1
                        }
                        // Called for every known headset, including when islandLevel is -1.
                        startDynamicIsland(islandLevel, context)
                        BundleUtils.logDebug { "连接$device" }
                    } else {
                        // Writes every stored record to the log to show why no address matched;
                        // nothing is changed.
                        appDb.bluetoothAnimationDao().getAll().forEachIndexed { index, item ->
                            BundleUtils.logInfo { "耳机连接 找不到匹配的耳机 $index->$item" }
                        }
                        // The device address itself is the settings key; a stored true mutes the
                        // prompt for that device, and an absent key reads as false.
                        if (SettingsStore.get(false, device.address)) {
                            BundleUtils.logInfo {
                                "耳机连接 已不再提示该新设备:$device"
                            }
                        } else {
                            BundleUtils.logInfo { "耳机连接 检测到新设备:$device" }
                            val task = HeadsetNewDeviceBroadcast(
                                context, device.address
                            )
                            // Exceptions from the service check, from startService or from the
                            // task are caught and dropped, so a failure means no prompt while the
                            // widgets are still refreshed.
                            runCatching {
                                if (!AppHelper.isServiceRunning(
                                        context,
                                        BoxLifecycleService::class.java.name
                                    )
                                ) {
                                    // When the service is not running it is started first, and the
                                    // prompt task then runs through HeadsetNewDeviceDelayTask
                                    // inside a MainScope coroutine instead of being invoked
                                    // directly.
                                    context.startService(Intent(context, BoxLifecycleService::class.java))
                                    MainScope().launch { HeadsetNewDeviceDelayTask { task.invoke() }.invoke() }
                                } else {
                                    task.invoke()
                                }
                            }
                        }
                    }
                }
            }

            BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                // Cleared for the disconnect of any device, whether or not it is a stored headset.
                SettingsStore.put("key_is_bluetooth_device_connected", false)
                BundleUtils.logInfo { "耳机连接 断开连接" }
                BundleUtils.logDebug { "断开连接" }
            }

            "android.bluetooth.device.action.BATTERY_LEVEL_CHANGED" -> {
                // A broadcast without the level extra stores -1.
                val intExtra =
                    intent.getIntExtra(
                        "android.bluetooth.device.extra.BATTERY_LEVEL",
                        -1
                    )
                SettingsStore.put("key_bluetooth_battery_level", intExtra)
                BundleUtils.logDebug { "蓝牙装置电量改变level=${intExtra}" }
            }
        }
        // Runs after every action, including actions that match no branch, but not after the early
        // returns above.
        BoxWidgetManager.updateBluetoothWidgets()
        BundleUtils.logDebug { "接收广播结束" }
    }
}
