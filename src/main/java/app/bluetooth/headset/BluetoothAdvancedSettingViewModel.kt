package app.bluetooth.headset

import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.core.AppHolder
import app.json.JsonHelper
import app.room.util.WidgetDatabase
import app.widget10.SettingsStore
import io.belvinor.android.box.data.MusicApp
import io.belvinor.android.box.ui.bluetooth.compose.Bluetooth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * State of the headset's advanced settings page (BluetoothAdvancedSetting): the device chosen on the
 * settings page ("key_bluetooth_current_device") and its stored row, the app to open on connect,
 * the enhanced (AirPods) mode, the outside-voice switch and the pop-up's dismiss delay.
 *
 * The flags double as dialog switches, as the page uses them: [loading] opens the app picker,
 * [uploading] the dismiss-delay picker, [saving] the enhanced-mode scan dialog.
 */
class BluetoothAdvancedSettingViewModel : ViewModel() {

    /** The headset the settings page last selected, or null when none was chosen. */
    val selectedDevice: Bluetooth? = JsonHelper.fromJson(
        SettingsStore.get("", "key_bluetooth_current_device"),
        Bluetooth::class.java
    )?.takeIf { it.address.isNotEmpty() }

    private val dao get() = WidgetDatabase.getInstance(AppHolder.context).database.bluetoothAnimationDao()

    private val storedRow = selectedDevice?.let { dao.findByAddress(it.address) }

    /** Apps the user may open when the headset connects. */
    val musicAppList = mutableStateListOf<MusicApp>()

    val selectedMusicApp = mutableStateOf(
        storedRow?.musicApp?.takeIf { it.isNotEmpty() }?.let { JsonHelper.fromJson(it, MusicApp::class.java) }
    )

    val loading = mutableStateOf(false)

    val uploading = mutableStateOf(false)

    val saving = mutableStateOf(false)

    /** Enhanced mode of the selected device's row. */
    val enabled = mutableStateOf(storedRow?.isEnhancedModeEnable ?: false)

    val outsideVoiceEnabled = mutableStateOf(SettingsStore.get(false, KEY_OUTSIDE_VOICE))

    /** Dismiss delay in seconds, from the selected device's row (10 for a new row). */
    val tileCount = mutableStateOf(storedRow?.dismissDelay ?: 10)

    /** Fills [musicAppList] with the installed apps that declare the music category. */
    suspend fun navigationList() {
        val context = AppHolder.context
        val pm = context.packageManager
        val query = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MUSIC)
        val apps = pm.queryIntentActivities(query, PackageManager.MATCH_ALL)
            .distinctBy { it.activityInfo.packageName }
            .map { MusicApp("", it.loadLabel(pm).toString(), it.activityInfo.packageName) }
        withContext(Dispatchers.Main) {
            musicAppList.clear()
            musicAppList.addAll(apps)
        }
    }

    fun setOutsideVoice(enable: Boolean) {
        outsideVoiceEnabled.value = enable
        SettingsStore.put(KEY_OUTSIDE_VOICE, enable)
    }

    /** Switches the enhanced mode and stores it in the selected device's row, when there is one. */
    fun setEnabled(enable: Boolean) {
        enabled.value = enable
        val device = selectedDevice ?: return
        val row = dao.findByAddress(device.address) ?: return
        dao.update(row.copy(isEnhancedModeEnable = enable))
    }

    companion object {
        const val KEY_OUTSIDE_VOICE = "key_bluetooth_outside_voice_is_open"
    }
}
