/*
 * Acts as a singleton handler for the WeChat open SDK that fans each response and request out to
 * registered listeners, passing no event data along.
 */
package wxcallback

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

object WxEventDispatcher : IWXAPIEventHandler {

    interface RespListener {
        fun notifyResp()
    }

    @JvmField
    val respListeners = LinkedHashSet<RespListener>()

    override fun onResp(resp: BaseResp) {
        // Listeners run in registration order. A listener must not add or remove listeners during
        // the loop, because the set's iterator would then fail.
        for (l in respListeners) l.notifyResp()
    }

    interface ReqListener {
        fun notifyReq()
    }

    @JvmField
    val reqListeners = LinkedHashSet<ReqListener>()

    override fun onReq(req: BaseReq) {
        for (l in reqListeners) l.notifyReq()
    }

}
