package wxapi

import com.tencent.mm.opensdk.openapi.IWXAPI

/** The WeChat API registered for this app, and the app id it was registered with. */
object WxApiHolder {
    @JvmStatic
    var wxApi: IWXAPI? = null

    @JvmStatic
    var openId: String? = null
}
