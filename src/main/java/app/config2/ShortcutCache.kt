package app.config2

import app.bluetooth2.BluetoothBatteryState
import app.config2.CarVipConfig.CarBrand
import io.belvinor.android.box.data.ConfigBasicInfo
import io.belvinor.android.box.data.FawvwLoginData
import io.belvinor.android.box.data.HealthCodeResult
import io.belvinor.android.box.data.LynkcoLoginResponse
import io.belvinor.android.box.data.SearchResult

/**
 * In-memory copies of settings and sign-in data for the running process. Callers read these first
 * and fall back to the stored setting ([AppSettings] / the key-value store) while one is null.
 * Where callers spell one value two ways, the second name reads and writes the first.
 */
object ShortcutCache {

    @JvmField
    var cachedPayUseAlipay: Boolean? = null

    @JvmField
    var cachedRidingUseAlipay: Boolean? = null

    @JvmField
    var cachedRouteUseAlipay: Boolean? = null

    @JvmField
    var searchResult: SearchResult? = null

    @JvmField
    var healthCodeResult: HealthCodeResult? = null

    @JvmField
    var configBasicInfo: ConfigBasicInfo? = null

    @JvmField
    var fawvwLoginData: FawvwLoginData? = null

    @JvmField
    var lynkcoLoginResponse: LynkcoLoginResponse? = null

    var lynkcoLoginData: LynkcoLoginResponse?
        get() = lynkcoLoginResponse
        set(value) {
            lynkcoLoginResponse = value
        }

    /** The VW client id from the last sign-in in this process. */
    @JvmField
    var vwClientId: String? = null

    var cachedPassword: String?
        get() = vwClientId
        set(value) {
            vwClientId = value
        }

    @JvmField
    var iosFakeClientId: String? = null

    var carType: CarBrand? = null

    var carBrand: CarBrand?
        get() = carType
        set(value) {
            carType = value
        }

    /** The last battery levels reported by the connected headset. */
    @JvmField
    var headsetBattery: BluetoothBatteryState? = null

    /** The title of the song now playing, from the music notification ("" when none). */
    var nowPlayingTitle: String = ""

    fun getCachedPayUseAlipay(): Boolean? = cachedPayUseAlipay

    fun getSearchResult(): SearchResult? = searchResult

    fun getHealthCodeResult(): HealthCodeResult? = healthCodeResult
}
