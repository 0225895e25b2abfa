package app.config2

import android.graphics.Color
import app.config2.CarVipConfig.CarBrand
import app.prefs.Preference

/**
 * The app's typed settings, each a [Preference] kept in the key-value store
 * (`app.widget10.SettingsStore`). Where the same setting is reached under two names (the
 * callers spell several of them two ways), the second name is the same [Preference] object.
 * The fish-work settings use the keys the fish widgets also read straight from the store.
 */
object AppSettings {

    // --- agreement and start ---

    /** Whether the user accepted the user agreement and privacy policy. */
    @JvmField
    val appAgreement: Preference<Boolean> = boolPref("key_app_agreement", false)

    @JvmField
    val agreement: Preference<Boolean> = appAgreement

    @JvmField
    val agreementAccepted: Preference<Boolean> = appAgreement

    @JvmField
    val appHideBackground: Preference<Boolean> = boolPref("key_app_hide_background", false)

    @JvmField
    val appLastStartTime: Preference<Long> = longPref("key_app_last_start_time", 0L)

    @JvmField
    val marketDialogLastShowTime: Preference<Long> = longPref("key_market_dialog_last_show_time", 0L)

    @JvmField
    val marketDialogPositive: Preference<Boolean> = boolPref("key_market_dialog_positive", false)

    /** The basic config from the back end, as JSON (`ConfigBasicInfo`). */
    @JvmField
    val configBasicInfo: Preference<String> = stringPref("key_config_basic_info", "")

    @JvmField
    val lastConfigUpdateVersion: Preference<Int> = intPref("key_last_config_update_version", 0)

    @JvmField
    val phoneModelInfoIsOk: Preference<Boolean> = boolPref("key_phone_model_info_is_ok", false)

    @JvmField
    val phoneCpuInfoIsOk: Preference<Boolean> = boolPref("key_phone_cpu_info_is_ok", false)

    /** Style and hour colour given to a new 2x2 time widget (the TimeWidgetData defaults). */
    @JvmField
    val time2x2WidgetStyle: Preference<Int> = intPref("key_time_2x2_widget_style", 1)

    @JvmField
    val time2x2WidgetHourColor: Preference<Int> = intPref("key_time_2x2_widget_hour_color", Color.WHITE)

    // --- shortcut widget ---

    /** Null until the user picks Alipay (true) or WeChat (false). */
    @JvmField
    val SHORTCUT_PAY_USE_ALIPAY: Preference<Boolean?> = optionalBoolPref("key_shortcut_pay_use_alipay")

    @JvmField
    val shortcutPayUseAlipay: Preference<Boolean?> = SHORTCUT_PAY_USE_ALIPAY

    @JvmField
    val SHORTCUT_RIDING_USE_ALIPAY: Preference<Boolean?> = optionalBoolPref("key_shortcut_riding_use_alipay")

    @JvmField
    val shortcutRidingUseAlipay: Preference<Boolean?> = SHORTCUT_RIDING_USE_ALIPAY

    @JvmField
    val SHORTCUT_ROUTE_USE_ALIPAY: Preference<Boolean?> = optionalBoolPref("key_shortcut_route_use_alipay")

    @JvmField
    val shortcutRouteUseAlipay: Preference<Boolean?> = SHORTCUT_ROUTE_USE_ALIPAY

    /** The weather city picked for the shortcut widget, as JSON (`SearchResult`). */
    @JvmField
    val SHORTCUT_WEATHER_CITY_JSON: Preference<String> = stringPref("key_shortcut_weather_city_json", "")

    @JvmField
    val shortcutWeatherCityJson: Preference<String> = SHORTCUT_WEATHER_CITY_JSON

    /** The last weather text shown on the shortcut widget. */
    @JvmField
    val shortcutWeatherStr: Preference<String> = stringPref("key_shortcut_weather_str", "")

    @JvmField
    val shortcutWidgetBgStyle: Preference<Int> = intPref("key_shortcut_widget_bg_style", 0)

    // --- car widget ---

    @JvmField
    val carType: Preference<CarBrand> = enumPref("key_car_type", CarBrand.LYNKCO, CarBrand::valueOf)

    @JvmField
    val carBrand: Preference<CarBrand> = carType

    @JvmField
    val carLoginPhone: Preference<String> = stringPref("key_car_login_phone", "")

    @JvmField
    val lynkcoPhone: Preference<String> = carLoginPhone

    @JvmField
    val carLoginPwd: Preference<String> = stringPref("key_car_login_pwd", "")

    @JvmField
    val lynkcoPassword: Preference<String> = carLoginPwd

    @JvmField
    val carLoginSaved: Preference<Boolean> = boolPref("key_car_login_saved", false)

    @JvmField
    val carAutoRelogin: Preference<Boolean> = boolPref("key_car_auto_relogin", false)

    /** When a car sign-in was found expired (ms). */
    @JvmField
    val carLoginExpiredAt: Preference<Long> = longPref("key_car_login_expired_at", 0L)

    /** FAW-VW sign-in (`FawvwLoginData`) as JSON. */
    @JvmField
    val carDataFawvwLogin: Preference<String> = stringPref("key_car_data_fawvw_login", "")

    @JvmField
    val fawvwLoginJson: Preference<String> = carDataFawvwLogin

    /** Lynk&Co / Geely sign-in (`LynkcoLoginResponse`) as JSON. */
    @JvmField
    val carDataLynkco: Preference<String> = stringPref("key_car_data_lynkco", "")

    @JvmField
    val lynkcoLoginJson: Preference<String> = carDataLynkco

    /** The VW client id from the last sign-in; null when none. */
    @JvmField
    val carVwClientId: Preference<String?> = optionalStringPref("key_car_vw_client_id")

    @JvmField
    val carLynkcoVin: Preference<String> = stringPref("key_car_vin", "")

    @JvmField
    val carVin: Preference<String> = carLynkcoVin

    @JvmField
    val carCustomName: Preference<String> = stringPref("key_car_custom_name", "")

    @JvmField
    val carLocalImagePath: Preference<String> = stringPref("key_car_local_image_path", "")

    @JvmField
    val carModel: Preference<String> = stringPref("key_car_model", "")

    @JvmField
    val carImage: Preference<String> = stringPref("key_car_image", "")

    @JvmField
    val carTrialAvailable: Preference<Boolean> = boolPref("key_car_trial_available", true)

    @JvmField
    val carTrialEnabled: Preference<Boolean> = carTrialAvailable

    /** The car widget's last data (`CarWidgetData`) as JSON. */
    @JvmField
    val carWidgetData: Preference<String> = stringPref("key_car_widget_data", "")

    @JvmField
    val carWidgetJson: Preference<String> = carWidgetData

    /** When the car data was last fetched (ms). */
    @JvmField
    val carInfoLastUpdateTime: Preference<Long> = longPref("key_car_info_last_update_time", 0L)

    @JvmField
    val lastRefreshTime: Preference<Long> = carInfoLastUpdateTime

    /** When the widget's refresh button was last honoured (ms). */
    @JvmField
    val carInfoLastUpdateTimeForClick: Preference<Long> =
        longPref("key_car_info_last_update_time_for_click", 0L)

    /** The "HH:mm" of the last refresh, shown on the widget. */
    @JvmField
    val carWidgetRefreshLastTime: Preference<String> = stringPref("key_car_widget_refresh_last_time", "")

    @JvmField
    val lastRefreshText: Preference<String> = carWidgetRefreshLastTime

    // --- fish-work widgets (same keys the widgets read from the store) ---

    @JvmField
    val fishWorkCountdownStartHour: Preference<Int> = intPref("key_fish_work_countdown_start_hour", 0)

    @JvmField
    val fishWorkCountdownStartMinute: Preference<Int> = intPref("key_fish_work_countdown_start_minute", 0)

    @JvmField
    val fishWorkCountdownEndHour: Preference<Int> = intPref("key_fish_work_countdown_end_hour", 0)

    @JvmField
    val fishWorkCountdownEndMinute: Preference<Int> = intPref("key_fish_work_countdown_end_minute", 0)

    @JvmField
    val fishWorkCountdownLunchStartHour: Preference<Int> = intPref("key_fish_work_countdown_lunch_start_hour", -1)

    @JvmField
    val fishWorkCountdownLunchStartMinute: Preference<Int> = intPref("key_fish_work_countdown_lunch_start_minute", 0)

    @JvmField
    val fishWorkCountdownLunchEndHour: Preference<Int> = intPref("key_fish_work_countdown_lunch_end_hour", 0)

    @JvmField
    val fishWorkCountdownLunchEndMinute: Preference<Int> = intPref("key_fish_work_countdown_lunch_end_minute", 0)

    @JvmField
    val fishWorkCountdownDinnerStartHour: Preference<Int> = intPref("key_fish_work_countdown_dinner_start_hour", -1)

    @JvmField
    val fishWorkCountdownDinnerStartMinute: Preference<Int> = intPref("key_fish_work_countdown_dinner_start_minute", 0)

    @JvmField
    val fishWorkCountdownDinnerEndHour: Preference<Int> = intPref("key_work_countdown_dinner_end_hour", 0)

    @JvmField
    val fishWorkCountdownDinnerEndMinute: Preference<Int> = intPref("key_fish_work_countdown_dinner_end_minute", 0)

    /** Seven 0/1 flags, Monday first, separated by commas. */
    @JvmField
    val fishWorkCountdownWorkday: Preference<String> = stringPref("key_fish_work_countdown_workday", "1,1,1,1,1,0,0")

    @JvmField
    val fishWorkStartHour: Preference<Int> = fishWorkCountdownStartHour

    @JvmField
    val fishWorkStartMinute: Preference<Int> = fishWorkCountdownStartMinute

    @JvmField
    val fishWorkEndHour: Preference<Int> = fishWorkCountdownEndHour

    @JvmField
    val fishWorkEndMinute: Preference<Int> = fishWorkCountdownEndMinute

    @JvmField
    val fishWorkLunchStartHour: Preference<Int> = fishWorkCountdownLunchStartHour

    @JvmField
    val fishWorkLunchStartMinute: Preference<Int> = fishWorkCountdownLunchStartMinute

    @JvmField
    val fishWorkLunchEndHour: Preference<Int> = fishWorkCountdownLunchEndHour

    @JvmField
    val fishWorkLunchEndMinute: Preference<Int> = fishWorkCountdownLunchEndMinute

    @JvmField
    val fishWorkDinnerStartHour: Preference<Int> = fishWorkCountdownDinnerStartHour

    @JvmField
    val fishWorkDinnerStartMinute: Preference<Int> = fishWorkCountdownDinnerStartMinute

    @JvmField
    val fishWorkDinnerEndHour: Preference<Int> = fishWorkCountdownDinnerEndHour

    @JvmField
    val fishWorkDinnerEndMinute: Preference<Int> = fishWorkCountdownDinnerEndMinute

    /** Hourly wage for the fish-work money widget. */
    @JvmField
    val fishWorkHourlyRate: Preference<Float> = floatPref("key_fish_work_money_hour_wage", 0f)

    @JvmField
    val fishWorkMoneyBossName: Preference<String> = stringPref("key_fish_work_money_boss_name", "老板")

    // --- how each kind of setting is stored ---

    private fun boolPref(key: String, default: Boolean) = Preference(
        key, { s, k -> s.decodeBool(k, default) }, { s, k, v -> s.encode(k, v) })

    private fun intPref(key: String, default: Int) = Preference(
        key, { s, k -> s.decodeInt(k, default) }, { s, k, v -> s.encode(k, v) })

    private fun longPref(key: String, default: Long) = Preference(
        key, { s, k -> s.decodeLong(k, default) }, { s, k, v -> s.encode(k, v) })

    private fun floatPref(key: String, default: Float) = Preference(
        key, { s, k -> s.decodeFloat(k, default) }, { s, k, v -> s.encode(k, v) })

    private fun stringPref(key: String, default: String) = Preference(
        key, { s, k -> s.decodeString(k, default) }, { s, k, v -> s.encode(k, v) })

    /** Null while unset; writing null removes the key. */
    private fun optionalStringPref(key: String) = Preference<String?>(
        key, { s, k -> s.decodeString(k, null) }, { s, k, v -> s.encode(k, v) })

    /** Null while unset; writing null removes the key. */
    private fun optionalBoolPref(key: String) = Preference<Boolean?>(
        key,
        { s, k -> if (s.containsKey(k)) s.decodeBool(k, false) else null },
        { s, k, v -> if (v == null) s.remove(k) else s.encode(k, v) })

    /** Stored by name; an unset key reads as [default]. */
    private fun <E : Enum<E>> enumPref(key: String, default: E, valueOf: (String) -> E) = Preference(
        key,
        { s, k -> s.decodeString(k, "").let { if (it.isEmpty()) default else valueOf(it) } },
        { s, k, v -> s.encode(k, v.name) })

    /** The last Maoxuan quote response, as JSON ("" while none is stored). */
    val maoxuanContent: Preference<String> = stringPref("key_widget_maoxuan_content", "")

    /** When the Maoxuan quote was last requested, in epoch milliseconds. */
    val maoxuanContentLastUpdateTime: Preference<Long> = longPref("key_widget_maoxuan_content_last_update_time", 0L)
}
