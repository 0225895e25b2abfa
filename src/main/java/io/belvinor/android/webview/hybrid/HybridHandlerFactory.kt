package io.belvinor.android.webview.hybrid

import app.hybrid2.BluetoothPopupHandler
import app.hybrid2.BluetoothUploadHandler
import app.hybrid2.DistinctIdHandler
import app.hybrid2.FetchHistoryHandler
import app.hybrid2.GenshinCookieHandler
import app.hybrid2.GetLastRecordHandler
import app.hybrid2.LoginGuardAction
import app.hybrid2.OpenRouteHandler
import app.hybrid2.ParseCookieHandler
import app.hybrid2.PurchaseProductHandler
import app.hybrid2.QueryProductPriceHandler
import app.hybrid2.RequestHeadersHandler
import app.hybrid2.SaveImageHandler
import app.hybrid2.SaveLastRecordHandler
import app.hybrid2.UseVelroZaHandler
import app.hybrid2.VelroZaWidgetHandler
import app.hybrid2.WeatherWidgetHandler
import app.hybrid2.WidgetResetAgreementHandler
import bridge.JsBridge

/**
 * Registers the app's own bridge methods (app.hybrid2) on a bridge; WebFragment calls
 * [register] once for each of its bridges, like the rg_* page handlers. Each handler talks to the
 * bridge's engine.
 *
 * The first commit names only the four page handlers registered in WebFragment (rg_webview_ui_config,
 * rg_close, rg_toast, rg_open_webview); none of its files (handler classes, payload classes, comments,
 * WebFragment) gives the method names of these handlers (UseVelroZaHandler's log tag,
 * "JsHandlerVelroZaWidgetUse", is a class name). The names below are this project's, in the same
 * rg_ style, and pages must use them as written here.
 */
object HybridHandlerFactory {

    @JvmStatic
    fun register(bridge: JsBridge) {
        val host = bridge.engine()
        bridge.register("rg_purchase_product", PurchaseProductHandler(host))
        bridge.register("rg_query_product_price", QueryProductPriceHandler(host))
        bridge.register("rg_request_headers", RequestHeadersHandler(host))
        bridge.register("rg_login", LoginGuardAction(host))
        bridge.register("rg_genshin_cookie", GenshinCookieHandler(host))
        bridge.register("rg_genshin_parse_cookie", ParseCookieHandler(host))
        bridge.register("rg_genshin_route", OpenRouteHandler(host))
        bridge.register("rg_fetch", FetchHistoryHandler(host))
        bridge.register("rg_save_image", SaveImageHandler(host))
        bridge.register("rg_bluetooth_popup", BluetoothPopupHandler(host))
        bridge.register("rg_bluetooth_upload", BluetoothUploadHandler(host))
        bridge.register("rg_use_velroza", UseVelroZaHandler(host))
        bridge.register("rg_velroza_widget", VelroZaWidgetHandler(host))
        bridge.register("rg_weather_widget", WeatherWidgetHandler(host))
        bridge.register("rg_reset_agreement", WidgetResetAgreementHandler(host))
        bridge.register("rg_distinct_id", DistinctIdHandler(host))
        bridge.register("rg_get_last_record", GetLastRecordHandler(host))
        bridge.register("rg_save_last_record", SaveLastRecordHandler(host))
    }
}
