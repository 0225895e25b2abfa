/*
 * Hosts a Compose settings screen for a Bluetooth headset and feeds a fragment-scoped
 * BluetoothHeadsetViewModel. On creation the arguments supply the widget data; if a headset
 * address is also passed, the bonded devices are loaded and the one with that address is selected.
 * Three activity-result launchers each hold a pending callback and run it only after a successful
 * result. Bonded devices are read through BluetoothManager, with BLUETOOTH_CONNECT requested at
 * runtime on Android 12 and later. EventBus handlers push settings, popup state, code imports and
 * device renames into the view model and Room, while pause and resume reset the popup and refresh
 * trail info.
 */
package app.bluetooth

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.ui.bluetooth.BluetoothAdvancedSettingActivity
import io.belvinor.android.box.ui.bluetooth.BluetoothMatchingService
import io.belvinor.android.box.ui.bluetooth.compose.Bluetooth
import app.base.BaseBindingFragment
import app.bluetooth.headset.BluetoothHeadsetViewModel
import app.core.AppHolder
import app.databinding.FragmentComposeBinding
import app.widget2.WidgetPreviewState
import app.permission.PermissionRequester
import app.permission.PermissionState
import app.room.util.WidgetDatabase
import app.widget10.SettingsStore
import app.util.DialogUtils
import app.json.JsonHelper
import app.util.LogUtils
import bluetooth.event.BluetoothPopupUseEvent
import bluetooth.event.RematchingEvent
import bluetooth.event.ResetBluetoothDeviceEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst
import org.greenrobot.eventbus.Subscribe

class BluetoothSettingFragment : BaseBindingFragment<FragmentComposeBinding>() {

    /**
     * Scoped to this fragment, so the Compose content and every event handler share one instance.
     */
    internal val viewModel by viewModels<BluetoothHeadsetViewModel>()

    /**
     * Comes from the "need_toolbar" argument and is false when that key is absent.
     */
    internal var needToolbar = false

    @Subscribe
    fun onEvent(event: WidgetPreviewState) {
        // The event's fields are not read; each event re-reads the stored flag, defaulting to
        // false.
        viewModel.dynamicIslandOpen.value =
            SettingsStore.get(false, "key_bluetooth_headset_dynamic_island_is_open")
    }

    override fun getBundleHandler(): Bundle.() -> Unit = {
            super.getBundleHandler().invoke(this)
            itemData = getParcelable<ExploreItemData<ExploreItemDefaultEntry>>("widget_data")?.also {
                // Only a passed parcelable reaches the view model; without one, itemData gets a
                // fixed default and viewModel.widgetData is left unchanged.
                viewModel.widgetData.value = it
            } ?: ExploreItemData("widget", "bluetooth", "bluetooth", "small")
            getString("bl_hs_address")?.let { address ->
                LogUtils.debug { "耳机连接 跳转设置页address=${getString("bl_hs_address")}" }
                runCatching {
                    // Launched in the lifecycle scope because getBondedDevices may suspend while a
                    // permission dialog is shown.
                    lifecycleScope.launch {
                        val bluetoothDevices = getBondedDevices()
                        // Matching is by exact address string; with no match the device list is
                        // still updated but nothing is selected.
                        val firstOrNull = bluetoothDevices.find { it.address == address }
                        viewModel.updateDevices(bluetoothDevices)
                        firstOrNull?.let {
                            viewModel.selectDevice(firstOrNull)
                        }
                    }
                }
            }
            needToolbar = getBoolean("need_toolbar")
        }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentComposeBinding =
        FragmentComposeBinding::inflate

    /**
     * Composition is disposed with the view tree's lifecycle, so the content does not outlive the
     * fragment's view.
     */
    override fun getBindingCallback(): FragmentComposeBinding.() -> Unit = {
            super.getBindingCallback().invoke(this)
            composeSecond.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            lifecycleScope.launch {
                setupViewCoroutine()
            }
            composeSecond.setContent {
                SettingScaffoldContent(this@BluetoothSettingFragment)
            }
        }

    // Each contract below hands the pending action back only when the result is RESULT_OK.
    val advancedSettingLauncher: ActivityResultLauncher<() -> Unit> =
        registerForActivityResult(object : ActivityResultContract<() -> Unit, (() -> Unit)?>() {
            // Set in createIntent and read back in parseResult, so it holds only the latest
            // launch; a second launch before the result arrives replaces the first callback.
            private var action: (() -> Unit)? = null

            override fun createIntent(context: Context, input: () -> Unit): Intent {
                action = input
                return Intent(context, BluetoothAdvancedSettingActivity::class.java)
            }

            override fun parseResult(resultCode: Int, intent: Intent?): (() -> Unit)? {
                return if (resultCode == Activity.RESULT_OK) action else null
            }
        }) {
            it?.invoke()
        }

    val enableBluetoothLauncher: ActivityResultLauncher<() -> Unit> =
        registerForActivityResult(object : ActivityResultContract<() -> Unit, (() -> Unit)?>() {
            private var action: (() -> Unit)? = null

            override fun createIntent(context: Context, input: () -> Unit): Intent {
                action = input
                // The system request-enable dialog returns RESULT_OK only when the user turns
                // Bluetooth on.
                return Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
            }

            override fun parseResult(resultCode: Int, intent: Intent?): (() -> Unit)? {
                return if (resultCode == Activity.RESULT_OK) action else null
            }
        }) {
            it?.invoke()
        }

    internal val permissionHelper by lazy {
        // Lazy because requireActivity throws before the fragment is attached, so the first access
        // must come after attachment.
        BluetoothPermissionHelper(requireActivity())
    }

    internal val overlayPermissionLauncher: ActivityResultLauncher<() -> Unit> =
        registerForActivityResult(object : ActivityResultContract<() -> Unit, (() -> Unit)?>() {
            private var action: (() -> Unit)? = null

            override fun createIntent(context: Context, input: () -> Unit): Intent {
                action = input
                val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
                // The package URI makes the settings screen open directly on this app's overlay
                // toggle.
                intent.data = Uri.parse("package:" + requireContext().packageName)
                return intent
            }

            override fun parseResult(resultCode: Int, intent: Intent?): (() -> Unit)? {
                return if (resultCode == Activity.RESULT_OK) action else null
            }
        }) {
            it?.invoke()
        }

    /**
     * Runtime permission is needed only on Android 12 and later; earlier versions read bonded
     * devices directly.
     */
    internal suspend fun getBondedDevices(): List<Bluetooth> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (PermissionRequester.PermissionUtils.isPermissionGranted(requireContext(), android.Manifest.permission.BLUETOOTH_CONNECT)) {
                // A null adapter (no Bluetooth hardware) gives an empty list, and devices without
                // a name get "".
                bluetoothAdapter?.bondedDevices?.map { Bluetooth(it.address, it.name ?: "") }.orEmpty()
            } else {
                // The request emits the state of each asked permission (here only BLUETOOTH_CONNECT).
                val states = PermissionRequester.PermissionUtils.from(this)
                    .requestPermission(android.Manifest.permission.BLUETOOTH_CONNECT).awaitFirst() as List<*>
                // all() is true for an empty list, so an empty emission also reads the devices;
                // any denied state returns an empty list.
                if (states.all { (it as PermissionState).granted }) {
                    bluetoothAdapter?.bondedDevices?.map { Bluetooth(it.address, it.name ?: "") }.orEmpty()
                } else emptyList()
            }
        } else {
            bluetoothAdapter?.bondedDevices?.map { Bluetooth(it.address, it.name ?: "") }.orEmpty()
        }
    }

    /**
     * Looked up anew on every access, so callers need the fragment attached or requireContext
     * throws.
     */
    internal val bluetoothAdapter: BluetoothAdapter?
        get() {
            val bluetoothManager =
                requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            return bluetoothManager.adapter
        }

    override fun onPause() {
        super.onPause()
        // Resets the popup on every pause; fault detection ends with it.
        viewModel.resetPopup()
        // The matching service is stopped on every pause, whether or not it is running.
        requireContext().stopService(Intent(requireContext(), BluetoothMatchingService::class.java))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the launchers' activities.
        viewModel.getTrailInfo()
    }

    @Subscribe
    fun onEvent(event: BluetoothPopupUseEvent) {
        // Stays null when the fragment is detached, so the import still runs but no dialog is
        // shown or dismissed.
        var dialog: AlertDialog? = null
        context?.let {
            dialog = DialogUtils.showLoadingDialog(it)
        }
        // Both callbacks given to importByCode dismiss the same loading dialog.
        viewModel.importByCode(event.code, "CONTRIBUTION", {
            dialog?.dismiss()
        }) {
            dialog?.dismiss();
        }
    }

    @Subscribe
    fun onEvent(event: RematchingEvent) {
        LogUtils.info { "耳机故障检测：RematchingEvent $event" }
        // The event itself becomes the popup state the Compose content observes.
        viewModel.popupState.value = event
    }

    @Subscribe
    fun onEvent(event: ResetBluetoothDeviceEvent) {
        LogUtils.info { "耳机故障检测：ResetBluetoothDeviceEvent $event" }
        val address = event.address
        val name = event.name
        // The DAO calls below run on the thread the event was posted from.
        val appDb = WidgetDatabase.getInstance(AppHolder.context).database
        // The new address and name are saved as the current device even when no device is selected
        // in the UI.
        SettingsStore.put("key_bluetooth_current_device", JsonHelper.toJson(Bluetooth(address, name)))
        val currentDevice = viewModel.headsetUiState.value.selectedDevice
        if (currentDevice != null) {
            // copy(address, name) replaces the first two fields, matching the Bluetooth(address,
            // name) order used above.
            viewModel.headsetUiStateFlow.value = viewModel.headsetUiState.value.copy(
                deviceName = name,
                selectedDevice = currentDevice.copy(address, name),
            )
            // The stored animation is keyed by address, so it is replaced under the new one.
            val animation = appDb.bluetoothAnimationDao().findByAddress(currentDevice.address)
            // When nothing is stored under the old address, the database is left as it is.
            if (animation != null) {
                appDb.bluetoothAnimationDao().delete(animation)
                appDb.bluetoothAnimationDao().insert(animation.copy(address, name))
            }
        }

        // Shown in every case, including when no device was selected.
        ToastUtils.showShort(requireContext().getString(R.string.text_update_success))
    }

    override fun usesEventBus(): Boolean = true

    /** The title bar's back: closes the guide while it shows, else leaves the page. */
    fun toggleBluetooth() = ToggleBluetoothAction(this).invoke()

}
