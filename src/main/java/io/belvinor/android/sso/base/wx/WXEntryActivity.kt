/*
 * Invisible entry activity for WeChat callbacks. It makes sure a registered WeChat API exists in
 * WxApiHolder, passes the incoming intent to WxEventDispatcher, and closes at once without
 * animation.
 */
package io.belvinor.android.sso.base.wx

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import wxapi.WxApiHolder
import wxcallback.WxEventDispatcher

class WXEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        with(applicationContext) {
            // Create and register the WeChat API once, with the app id from the manifest
            if (WxApiHolder.wxApi == null) {
                // An app id that is already held is reused; otherwise a missing WX_APPID meta-data
                // entry aborts onCreate with IllegalArgumentException.
                if (WxApiHolder.openId == null) {
                    WxApiHolder.openId = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                        .metaData.getString("WX_APPID")
                        ?: throw IllegalArgumentException("WX_APPID is not found in manifest meta data")
                }
                val openId = requireNotNull(WxApiHolder.openId) { "openId" }
                val api = WXAPIFactory.createWXAPI(this, openId, true)
                api.registerApp(openId)
                WxApiHolder.wxApi = api
            }
            val app = requireNotNull(WxApiHolder.wxApi) { "wxApi" }
            app.handleIntent(intent, WxEventDispatcher)
            // Because it finishes inside onCreate, the activity never shows, and
            // overridePendingTransition(0, 0) here and in onDestroy removes the transition.
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        overridePendingTransition(0, 0)
    }
}
