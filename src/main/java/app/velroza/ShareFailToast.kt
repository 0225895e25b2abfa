/*
 * Long toast made of the share-failure text, a full-width comma, then the received error message.
 */
package app.velroza

import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R

class ShareFailToast(val fragment: VelroZaSettingFragment) : Function1<String, Unit> {
    override fun invoke(it: String) {
        ToastUtils.showLong(fragment.rootContext.getString(R.string.text_share_fail) + "，" + it)
    }
}
