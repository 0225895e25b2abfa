package app.config2

import app.http.ApiClient
import app.json.JsonHelper
import app.settings.DispatchingConsumer
import app.util.BundleUtils
import app.widget10.DeviceInfoUploader
import io.belvinor.android.box.data.Configs
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import app.widget10.SettingsStore
import io.belvinor.android.box.data.HealthCodeResult

/**
 * The shortcut / health-code widget choices: which app the scan button opens, whether riding and
 * route codes open in Alipay, and the saved health code. The in-memory copy in [ShortcutCache]
 * is read first, then the stored setting.
 */
object OtherDataHelper {

    /** The apps the widget's scan button can open; [type] (also [id]) is what is stored. */
    enum class ScanOption(@JvmField val type: Int, @JvmField val label: String) {
        ALIPAY(0, "支付宝"),
        WECHAT(1, "微信"),
        BEIJING_JIANKANGBAO(2, "北京健康宝"),
        SUISHENBAN(3, "随申办");

        val id: Int
            get() = type

        val appName: String
            get() = label
    }

    private const val KEY_SCAN_OPTION = "key_shortcut_scan_option"
    private const val KEY_HEALTH_CODE_JSON = "key_shortcut_health_code_json"

    /** The chosen scan app; Alipay until one is chosen, WeChat for a stored type no option has. */
    @get:JvmName("scanOptionValue")
    val scanOption: ScanOption
        get() = getScanOption()

    @JvmStatic
    fun getScanOption(): ScanOption {
        val type = SettingsStore.get(ScanOption.ALIPAY.type, KEY_SCAN_OPTION)
        return ScanOption.values().firstOrNull { it.type == type } ?: ScanOption.WECHAT
    }

    /** Null until the user chooses; true for Alipay, false for WeChat. */
    @get:JvmName("ridingUseAlipayValue")
    var ridingUseAlipay: Boolean?
        get() = getRidingUseAlipay()
        set(value) {
            ShortcutCache.cachedRidingUseAlipay = value
            if (value == null) {
                AppSettings.shortcutRidingUseAlipay.delete()
            } else {
                AppSettings.shortcutRidingUseAlipay.set(value)
            }
        }

    @JvmStatic
    fun getRidingUseAlipay(): Boolean? =
        ShortcutCache.cachedRidingUseAlipay ?: AppSettings.shortcutRidingUseAlipay.get()

    /** Null until the user chooses; true for Alipay, false for WeChat. */
    @get:JvmName("routeUseAlipayValue")
    val routeUseAlipay: Boolean?
        get() = getRouteUseAlipay()

    @JvmStatic
    fun getRouteUseAlipay(): Boolean? =
        ShortcutCache.cachedRouteUseAlipay ?: AppSettings.shortcutRouteUseAlipay.get()

    /** The saved health code: the in-memory copy, else the stored JSON; null when none. */
    @JvmStatic
    fun loadHealthCodeResult(): HealthCodeResult? =
        ShortcutCache.healthCodeResult
            ?: JsonHelper.fromJson(SettingsStore.get("", KEY_HEALTH_CODE_JSON), HealthCodeResult::class.java)

    /**
     * Refreshes the saved health code from the server's configs: the entry with the same area and
     * name replaces the saved one and keeps its useType (DispatchingConsumer kind 2). Nothing is
     * fetched while no health code is saved.
     */
    @JvmStatic
    fun fetchHealthCodeConfig() {
        val saved = loadHealthCodeResult() ?: return
        ApiClient.createService(DeviceInfoUploader.CONFIGS_PATH, Configs::class).toObservable()
            .map { it as Configs }
            .subscribeOn(Schedulers.io())
            .doOnNext(DispatchingConsumer(saved, 2))
            .doOnError { BundleUtils.log { "fetchHealthCodeConfig failed $it" } }
            .onErrorResumeNext(Observable.empty())
            .subscribe()
    }


    /**
     * Loads the health codes offered by the server's configs and shows them in a sheet; a pick
     * gives [onPicked] the position, the code's own app name and the code.
     */
    suspend fun showHealthCodeBottomSheet(
        context: android.content.Context,
        onPicked: (index: Int, appName: String, healthCodeResult: HealthCodeResult) -> Unit,
    ): app.task.SheetDialog {
        val codes = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            (ApiClient.createService(DeviceInfoUploader.CONFIGS_PATH, Configs::class).toObservable()
                .blockingFirst() as Configs).data.health_code
        }
        return app.dialog2.showItemListDialog(
            context, codes.map { "${it.area}-${it.name}" }, "请选择健康码"
        ) { index -> onPicked(index, codes[index].otherAppName, codes[index]) }
    }

    /**
     * The app the picked health code opens in: Alipay, WeChat, or the code's own app when it has
     * one. The choice is saved with the code; [onDataUpdated] gets the use type and
     * [onShowTextUpdated] the chosen app's name.
     */
    fun showScanOptionDialog(
        context: android.content.Context,
        appName: String,
        index: Int,
        healthCodeResult: HealthCodeResult,
        onDataUpdated: (Number) -> Unit,
        onShowTextUpdated: (String) -> Unit,
    ): app.task.SheetDialog {
        val options = mutableListOf("支付宝", "微信")
        if (healthCodeResult.otherAppScheme.isNotEmpty()) options.add(appName)
        return app.dialog2.showItemListDialog(context, options, "请选择打开方式") { type ->
            healthCodeResult.useType = healthCodeResult.healthCodeUseType(type)
            healthCodeResult.useAlipay = type == HealthCodeResult.UseType.ALIPAY.type
            ShortcutCache.healthCodeResult = healthCodeResult
            SettingsStore.put(KEY_HEALTH_CODE_JSON, JsonHelper.toJson(healthCodeResult))
            onDataUpdated(type)
            onShowTextUpdated(healthCodeResult.useAppName())
        }
    }
}
