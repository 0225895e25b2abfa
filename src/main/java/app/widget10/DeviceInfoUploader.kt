package app.widget10

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build
import android.provider.Settings
import app.http.ApiClient
import app.util.BundleUtils
import actions.ActionConsumer
import io.belvinor.android.box.data.Configs
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * Resolves this phone's model name and CPU name against the server's configs and stores them
 * (`key_phone_model_info`, `key_phone_cpu_info`, with their "is ok" flags) for the system-info
 * widgets. ConfigConsumer and ActionConsumer(4) do the matching.
 */
object DeviceInfoUploader {

    /** The configs request; its path is the one the app's config loader uses. */
    const val CONFIGS_PATH = "/v1/configs"

    private fun loadConfigs(): Observable<Configs> =
        ApiClient.createService(CONFIGS_PATH, Configs::class).toObservable().map { it as Configs }

    /** The user-visible device name (global setting, else the Bluetooth name), else Build.MODEL. */
    private fun deviceName(context: Context): String =
        Settings.Global.getString(context.contentResolver, "device_name")
            ?: runCatching { BluetoothAdapter.getDefaultAdapter()?.name }.getOrNull()
            ?: Build.MODEL

    @JvmStatic
    fun uploadPhoneInfo(context: Context) {
        loadConfigs()
            .subscribeOn(Schedulers.io())
            .doOnNext(ConfigConsumer(deviceName(context), Build.MODEL, PhoneModelHelper.PhoneMatchCallback()))
            .doOnError { BundleUtils.log { "uploadPhoneInfo failed $it" } }
            .onErrorResumeNext(Observable.empty())
            .subscribe()
    }

    @JvmStatic
    fun uploadCpuInfo(context: Context) {
        val cpuInfo = Ref.ObjectRef<String>()
        cpuInfo.element = CpuInfoReader.getCpuName() ?: CpuInfoReader.getHardware()
        val noMatch: () -> Unit = { BundleUtils.log { "getCpuInfo: no configs entry for ${cpuInfo.element}" } }
        loadConfigs()
            .subscribeOn(Schedulers.io())
            .doOnNext(ActionConsumer(4, cpuInfo, noMatch))
            .doOnError { BundleUtils.log { "uploadCpuInfo failed $it" } }
            .onErrorResumeNext(Observable.empty())
            .subscribe()
    }
}
