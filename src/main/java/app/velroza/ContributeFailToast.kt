/*
 * Long toast made of the contribute-failure text, a full-width comma, then the received error
 * message.
 */
package app.velroza

import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R

class ContributeFailToast(val fragment: VelroZaFragment) : Function1<String, Unit> {
    override fun invoke(it: String) {
        ToastUtils.showLong(fragment.getString(R.string.text_contribute_fail) + "，" + it)
    }
}
