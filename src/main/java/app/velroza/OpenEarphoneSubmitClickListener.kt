/*
 * Opens the earphone activity submission web page through AppHelper.openWebPage with fixed flags;
 * the clicked view is ignored.
 */
package app.velroza

import android.view.View
import app.widget10.AppHelper

/**
 * 打开耳机活动提交页面的点击事件实现类
 *
 */
class OpenEarphoneSubmitClickListener(val fragment: VelroZaSettingFragment) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        AppHelper.openWebPage(
            fragment.rootContext,
            "https://h5.app.example/widgetbox-h5/earphoneAct/submit",
            false,
            true,
            null,
            false,
            246
        )
    }
}
