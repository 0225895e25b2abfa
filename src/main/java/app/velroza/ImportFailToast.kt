/*
 * Import-failure callback that shows a long toast with a fixed string and never displays the
 * message it receives.
 */
package app.velroza

import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R

class ImportFailToast(val fragment: VelroZaSettingFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        ToastUtils.showLong(fragment.rootContext.getString(R.string.text_import_fail))
    }
}
