/*
 * Holds the Bluetooth headset settings page's state: guide progress, dialog flags, the selected
 * device's pop-up settings and the trial banner text. Each lives in a private MutableStateFlow
 * exposed as a StateFlow, alongside several Compose states. Settings-wide values are read from
 * SettingsStore keys at construction. Per-device pop-up settings live in a Room row keyed by
 * device address, loaded in init and in selectDevice. The media and name setters update the UI
 * state first and then rewrite the selected device's row, so a device must be selected for those
 * changes to persist. Code redemption and media downloads run on IO through RxJava observables
 * awaited from coroutines.
 */
package app.bluetooth.headset

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Tracker
import app.analytics.events.ContentStringEvent
import app.bluetooth.ui.BluetoothGuideUiState
import app.bluetooth.ui.BluetoothSettingUiState
import app.bluetooth.ui.BluetoothTrailUiState
import app.bluetooth.ui.DialogUiState
import app.core.AppHolder
import app.data.BluetoothAnimationDbData
import app.debug.AudioConvertSubscriber
import app.http.ApiClient
import app.room.util.WidgetDatabase
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import kotlinx.coroutines.rx2.awaitFirst
import app.util.BundleUtils
import app.json.JsonHelper
import app.widget10.MediaStorageUtils
import app.widget10.SettingsStore
import bluetooth.event.RematchingEvent
import io.belvinor.android.box.data.BluetoothPopupImportResponse
import io.belvinor.android.box.ui.bluetooth.compose.Bluetooth
import io.belvinor.android.box.ui.bluetooth.BluetoothHeadsetService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BluetoothHeadsetViewModel : ViewModel() {
    /**
     * The guide starts visible unless dismissBluetoothGuide has earlier stored false under this
     * key.
     */
    private val _guideUiState = MutableStateFlow(
        BluetoothGuideUiState(
            needShowGuide = SettingsStore.get(true, "key_need_show_bluetooth_guide"),
        )
    )
    val guideUiState: StateFlow<BluetoothGuideUiState> = _guideUiState
    private val _dialogUiState = MutableStateFlow(DialogUiState())
    val dialogUiState: StateFlow<DialogUiState> = _dialogUiState
    /**
     * enable comes from the store here, and init may overwrite the whole state with the restored
     * device's settings.
     */
    private val _headsetUiState =
        MutableStateFlow(
            BluetoothSettingUiState(
                enable = SettingsStore.get(false, "key_bluetooth_headset_enable")
            )
        )
    val headsetUiState: StateFlow<BluetoothSettingUiState> = _headsetUiState
    private val _contentState = MutableStateFlow(BluetoothTrailUiState())
    val contentState: StateFlow<BluetoothTrailUiState> = _contentState
    /**
     * resetPopup replaces this with a fresh default RematchingEvent rather than mutating it.
     */
    val popupState: MutableState<RematchingEvent> = mutableStateOf(RematchingEvent())
    val pendingSelect = mutableStateOf(false)
    val dialogMessage = mutableStateOf<String?>(null)
    val dynamicIslandOpen = mutableStateOf(
        SettingsStore.get(false, "key_bluetooth_headset_dynamic_island_is_open")
    )
    val dynamicIslandCanMove = mutableStateOf(
        SettingsStore.get(false, "key_dynamic_island_can_move")
    )
    /**
     * Defaults to true, so the badge shows until setBgPermissionTipsClicked(true) stores false.
     */
    val bgPermissionTipsNeverClick = mutableStateOf(
        SettingsStore.get(true, "key_bluetooth_headset_bg_permission_tips_never_click")
    )

    /**
     * Runs synchronously during construction and queries the database on the constructing thread.
     * The restore needs both a stored device JSON with a non-empty address and an existing row for
     * it. Otherwise selectedDevice stays null, and updateGuideStep would then report step 1.
     */
    init {
        // 启动时加载上次选中的设备信息到UI
        val lastDeviceJson = SettingsStore.get("", "key_bluetooth_current_device")
        val lastDevice = JsonHelper.fromJson(lastDeviceJson, Bluetooth::class.java)
        // The == true comparison makes a null device, a null address and an empty address all skip
        // the restore.
        if (lastDevice?.address?.isNotEmpty() == true) {
            // 从数据库加载该设备的动画设置
            val database = WidgetDatabase.getInstance(AppHolder.context).database
            val bAnim = database.bluetoothAnimationDao().findByAddress(lastDevice.address)
            if (bAnim != null) {
                // Unlike selectDevice, deviceName here comes from the stored row rather than from
                // the Bluetooth object.
                _headsetUiState.value = _headsetUiState.value.copy(
                    videoPath = bAnim.videoPath,
                    deviceName = bAnim.deviceName,
                    customDeviceName = bAnim.customDeviceName,
                    selectedDevice = lastDevice,
                    enable = SettingsStore.get(false, "key_bluetooth_headset_enable"),
                    isEnhancedModeEnable = bAnim.isEnhancedModeEnable,
                    windowType = bAnim.windowType,
                    imagePath = bAnim.imagePath,
                    audioPath = bAnim.audioPath,
                    theme = bAnim.theme,
                    dismissDelay = bAnim.dismissDelay,
                )
            }
        }
    }

    fun updateDevices(devices: List<Bluetooth>) {
        _headsetUiState.value = _headsetUiState.value.copy(pairedDevices = devices)
    }

    /**
     * Sets name and device first, then either copies the device's existing row into the UI or
     * inserts a default row. For example, a device named "Buds" with no row gets a row with
     * windowType window_type_gif, theme gif_window_theme_default and dismissDelay 10, and the UI
     * receives exactly those values. On the existing-row path, deviceName stays the device's
     * current name, not the stored one.
     */
    fun selectDevice(device: Bluetooth) {

        _headsetUiState.value = _headsetUiState.value.copy(
            deviceName = device.name,
            selectedDevice = device
        )


        val database = WidgetDatabase.getInstance(AppHolder.context).database

        // 如果不存在，再插入新数据
        val bAnim = database.bluetoothAnimationDao().findByAddress(device.address)
        if (bAnim != null) {
            _headsetUiState.value = _headsetUiState.value.copy(
                videoPath = bAnim.videoPath,
                customDeviceName = bAnim.customDeviceName,
                isEnhancedModeEnable = bAnim.isEnhancedModeEnable,
                windowType = bAnim.windowType,
                imagePath = bAnim.imagePath,
                audioPath = bAnim.audioPath,
                theme = bAnim.theme,
                dismissDelay = bAnim.dismissDelay
            )
        } else {
            // Only logs; the insert below does the work.
            BundleUtils.logDeferred { "耳机连接 insertBluetoothInfo Dao#insert" }
            database.bluetoothAnimationDao().insert(
                BluetoothAnimationDbData(
                    address = device.address,
                    deviceName = device.name,
                    customDeviceName = "",
                    videoPath = "",
                    imagePath = "",
                    windowType = "window_type_gif",
                    audioPath = "",
                    musicApp = "",
                    theme = "gif_window_theme_default",
                    isEnhancedModeEnable = false,
                    dismissDelay = 10
                )
            )
            // The UI state here matches the row inserted above.
            _headsetUiState.value = _headsetUiState.value.copy(
                videoPath = "",
                customDeviceName = "",
                enable = SettingsStore.get(false, "key_bluetooth_headset_enable"),
                isEnhancedModeEnable = false,
                windowType = "window_type_gif",
                imagePath = "",
                audioPath = "",
                theme = "gif_window_theme_default",
                dismissDelay = 10
            )
        }

        //存储最后一次选中设备
        SettingsStore.put("key_bluetooth_current_device", JsonHelper.toJson(device))

        // Despite its name, showDialog clears showDeviceSelectDialog, closing the device list
        // after a pick.
        showDialog()
        Tracker.trackEvent(
            "bluetooth_headset_select_success",
            ContentStringEvent(device.name)
        )
    }

    /**
     * Sends code as "key" and ref as "ref" to the redeem endpoint on IO. On success it switches to
     * Main and then launches a second IO job that runs ApplySettingUiStateTask with the response's
     * data, which may be null, and onSuccess. A failure of the request or of the cast calls
     * onFailure on Main.
     */
    fun importByCode(code: String, ref: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // A captured var, because the result of runCatching's block is not used to carry the
            // response.
            var response: BluetoothPopupImportResponse? = null
            runCatching {
                val req = ApiClient.createRequest(
                    "/v1/widgets/bluetooth-popup/redeem",
                    BluetoothPopupImportResponse::class
                )
                req.addParam(code, "key")
                req.addParam(ref, "ref")
                // awaitFirst suspends until the request emits. It throws if the observable
                // completes without emitting, and runCatching routes that to onFailure.
                response = req.toObservable().awaitFirst() as BluetoothPopupImportResponse?
            }.onSuccess {
                withContext(Dispatchers.Main) {
                    val remote = response?.data
                    // 在ViewModel作用域中应用设置
                    viewModelScope.launch(Dispatchers.IO) {
                        ApplySettingUiStateTask(remote, this@BluetoothHeadsetViewModel, onSuccess).invoke()
                    }
                }
            }.onFailure {
                withContext(Dispatchers.Main) {
                    onFailure()
                }
            }
        }
    }

    /**
     * Each of these dialog helpers clears exactly one flag in DialogUiState and leaves the others
     * as they are.
     */
    fun dismissDialog() {
        _dialogUiState.value = _dialogUiState.value.copy(showCustomDeviceNameDialog = false)
    }

    fun showDialog() {
        _dialogUiState.value = _dialogUiState.value.copy(showDeviceSelectDialog = false)
    }

    fun logDialogState() {
        _dialogUiState.value = _dialogUiState.value.copy(showImportWindowDialog = false)
        // The lambda builds the message only if the logger evaluates it.
        BundleUtils.logLazy { "dialogUiState=${_dialogUiState}" }
    }

    fun resetPopup() {
        popupState.value = RematchingEvent()
        _dialogUiState.value = _dialogUiState.value.copy(showMatchingDialog = false)
    }

    fun hideTip() {
        _dialogUiState.value = _dialogUiState.value.copy(showUploadMediaDialog = false)
    }

    /**
     * The false value is persisted, so later instances also start with the guide hidden.
     */
    fun dismissBluetoothGuide() {
        SettingsStore.put("key_need_show_bluetooth_guide", false)
        _guideUiState.value = _guideUiState.value.copy(needShowGuide = false)
    }

    fun setContent(content: String) {
        // Rebuilds the whole state, carrying over isOnTrailing so only the text changes.
        _contentState.value =
            BluetoothTrailUiState(isOnTrailing = _contentState.value.isOnTrailing, trailingContent = content)
    }

    fun setContentFlag(isOnTrailing: Boolean) {
        // Mirror of setContent: replaces the flag and keeps trailingContent.
        _contentState.value =
            BluetoothTrailUiState(isOnTrailing = isOnTrailing, trailingContent = _contentState.value.trailingContent)
    }

    /**
     * The first unmet prerequisite decides the step. For example, with Bluetooth permission
     * granted, a device selected and overlay permission missing, the step is 2. With every check
     * passing the step is 4, which hides and persists the guide instead of storing step 4.
     */
    fun updateGuideStep() {
        // 引导步骤：0 蓝牙权限，1 选择设备，2、3 其余权限，4 完成
        val step = when {
            !_guideUiState.value.hasBluetoothPermission -> 0
            _headsetUiState.value.selectedDevice == null -> 1
            !_guideUiState.value.hasOverlayPermission -> 2
            !_guideUiState.value.hasBackgroundToastPermission -> 3
            else -> 4
        }
        
        if (step == 4) {
            dismissBluetoothGuide()
        } else {
            _guideUiState.value = _guideUiState.value.copy(
                needShowGuide = true,
                step = step
            )
        }
    }

    fun onDevicesLoaded(devices: List<Bluetooth>) {
        updateDevices(devices)
        // Receiving a device list is taken as proof of Bluetooth permission, so the flag is set
        // before the step is recomputed.
        _guideUiState.value = _guideUiState.value.copy(hasBluetoothPermission = true)
        updateGuideStep()
    }

    fun showLoading() {
        // Opens the device selection dialog; showDialog is the call that closes it again.
        _dialogUiState.value = _dialogUiState.value.copy(showDeviceSelectDialog = true)
    }

    // 选择视频作为窗口动画背景
    fun setVideoPath(path: String) {

        // A video replaces any image and sound: windowType switches to video and imagePath and
        // audioPath are cleared.
        _headsetUiState.value = _headsetUiState.value.copy(
            videoPath = path,
            windowType = "window_type_video",
            imagePath = "",
            audioPath = ""
        )
        //窗口类型 存储到bAnim
        val device = _headsetUiState.value.selectedDevice
        // Persisting happens only with a selected device and an existing row. Otherwise the change
        // lives only in the UI state.
        device?.let {
            val database = WidgetDatabase.getInstance(AppHolder.context).database
            val bAnim = database.bluetoothAnimationDao().findByAddress(it.address)
            if (bAnim != null) {
                database.bluetoothAnimationDao().update(
                    bAnim.copy(
                        videoPath = _headsetUiState.value.videoPath,
                        windowType = _headsetUiState.value.windowType,
                        imagePath = _headsetUiState.value.imagePath,
                        audioPath = _headsetUiState.value.audioPath

                    )
                )
            }
        }
    }

    fun setWindowTheme(theme: String){
        _headsetUiState.value = _headsetUiState.value.copy(theme = theme)
        val database = WidgetDatabase.getInstance(AppHolder.context).database
        // Precondition: selectedDevice must be non-null, or the !! throws before anything is
        // written; the UI theme is already updated by then.
        val bAnim = database.bluetoothAnimationDao().findByAddress(_headsetUiState.value.selectedDevice!!.address)
        if (bAnim != null){
            database.bluetoothAnimationDao().update(
                bAnim.copy(theme = theme)
            )
        }
    }

    suspend fun downloadVideo(url: String): String {
        // Uri.lastPathSegment excludes the query string. For example, ".../clip.mp4?x=1" yields
        // "clip.mp4" and suffix "mp4". A segment without a dot gives "", which falls back to
        // "m4a".
        val suffix = Uri.parse(url).lastPathSegment.orEmpty().substringAfterLast(".", "")
        val fileName = "${MediaStorageUtils.timestamp()}.${suffix.ifEmpty { "m4a" }}"
        val file = BundleUtils.resolveFile(MediaStorageUtils.publicMoviesDir(), "BoxVideo_$fileName")
        // Returns the first String the source emits, awaited without blocking the caller's thread.
        return mediaObservable(MediaSource(file, url)).awaitFirst()
    }

    suspend fun downloadPicture(url: String): String {
        val suffix = Uri.parse(url).lastPathSegment.orEmpty().substringAfterLast(".", "")
        // Drops anything after "@" in the extension. For example, "a.png@100w" gives "png@100w"
        // after the last dot, then "png". An empty result falls back to "png".
        val fileName = "${MediaStorageUtils.timestamp()}.${suffix.split("@".toRegex()).toTypedArray()[0].ifEmpty { "png" }}"
        val file = BundleUtils.resolveFile(MediaStorageUtils.publicPicturesDir(), "BoxPicture_$fileName")
        return mediaObservable(ImageDownloadSource(file, url)).awaitFirst()
    }

    suspend fun downloadAudio(url: String): String {
        val suffix = Uri.parse(url).lastPathSegment.orEmpty().substringAfterLast(".", "")
        // The music file name comes from publicMusicFile; only the extension, defaulting to "mp3",
        // is chosen here.
        val file = MediaStorageUtils.publicMusicFile(suffix.ifEmpty { "mp3" })
        return mediaObservable(AudioConvertSubscriber(file, url)).awaitFirst()
    }



    /** The state flows behind the read-only views, for the page's actions that replace a state. */
    val headsetUiStateFlow: MutableStateFlow<BluetoothSettingUiState>
        get() = _headsetUiState
    val dialogUiStateFlow: MutableStateFlow<DialogUiState>
        get() = _dialogUiState
    val guideUiStateFlow: MutableStateFlow<BluetoothGuideUiState>
        get() = _guideUiState

    /** The widget the settings page was opened for ("widget_data"). */
    val widgetData = mutableStateOf<ExploreItemData<*>?>(null)

    /** The Bluetooth widget's item as the server returns it (trial and payment state). */
    val itemData = mutableStateOf<ExploreItemData<ExploreItemDefaultEntry>?>(null)

    /**
     * Alias of setContentFlag; the flag shows or hides the trial tip.
     */
    fun showTrialTip(show: Boolean) = setContentFlag(show)

    /**
     * Alias of setContent for the tip's text.
     */
    fun setTrialTipText(text: String) = setContent(text)

    /** Refreshes the trial/VIP banner (loadTrailInfo). */
    fun getTrailInfo() {
        // Runs on IO in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            loadTrailInfo(this@BluetoothHeadsetViewModel)
        }
    }

    /** The trial banner's click. */
    fun triggerTrial() {
        // Fully qualified so it calls the package-level triggerTrial; an unqualified call would
        // resolve to this member and recurse.
        app.bluetooth.headset.triggerTrial(this)
    }

    /** Switches the headset pop-up on or off ("key_bluetooth_headset_enable"). */
    fun setEnable(enable: Boolean) {
        // The setting is stored before the service is synced, and the UI state is updated last.
        SettingsStore.put("key_bluetooth_headset_enable", enable)
        BluetoothHeadsetService.sync(AppHolder.context)
        _headsetUiState.value = _headsetUiState.value.copy(enable = enable)
    }

    /** A GIF or still image for the pop-up replaces any video. */
    fun setImagePath(path: String) {
        // Unlike setVideoPath, audioPath is kept, so a sound chosen earlier survives a switch to
        // an image.
        _headsetUiState.value = _headsetUiState.value.copy(
            videoPath = "",
            windowType = "window_type_gif",
            imagePath = path
        )
        updateSelectedRow { it.copy(videoPath = "", windowType = "window_type_gif", imagePath = path) }
    }

    /** The connection sound. */
    fun setAudioPath(path: String) {
        _headsetUiState.value = _headsetUiState.value.copy(audioPath = path)
        updateSelectedRow { it.copy(audioPath = path) }
    }

    fun setCustomDeviceName(name: String) {
        _headsetUiState.value = _headsetUiState.value.copy(customDeviceName = name)
        updateSelectedRow { it.copy(customDeviceName = name) }
    }

    /** Once the background-permission row was tapped its "new" badge goes away. */
    fun setBgPermissionTipsClicked(clicked: Boolean) {
        // The stored flag is the inverse of the argument: clicked = true stores false, which hides
        // the badge.
        bgPermissionTipsNeverClick.value = !clicked
        SettingsStore.put("key_bluetooth_headset_bg_permission_tips_never_click", !clicked)
    }

    /** Rewrites the selected device's stored row, when there is one. */
    private fun updateSelectedRow(change: (BluetoothAnimationDbData) -> BluetoothAnimationDbData) {
        // Does nothing without a selected device or an existing row. Unlike selectDevice, it never
        // inserts a row.
        val device = _headsetUiState.value.selectedDevice ?: return
        val dao = WidgetDatabase.getInstance(AppHolder.context).database.bluetoothAnimationDao()
        val row = dao.findByAddress(device.address) ?: return
        dao.update(change(row))
    }

    /**
     * The cast is unchecked under erasure. A source that emits non-String values would fail only
     * where the result is used as a String.
     */
    @Suppress("UNCHECKED_CAST")
    private fun mediaObservable(source: ObservableOnSubscribe<*>): Observable<String> =
        Observable.create(source as ObservableOnSubscribe<String>)
}
