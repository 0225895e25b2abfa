/*
 * Saves the countdown widget settings on click. It shows the loading view and sets loading state
 * false. When itemId is not -1 it updates the stored widget; otherwise it inserts a new one and
 * hands it to AppHelper.addWidget.
 */
package app.countdown.setting

import android.view.View
import app.core.AppHolder
import app.databinding.LoadingScrollBinding
import app.room.util.WidgetDatabase
import app.widget10.AppHelper
import app.widget6.BoxWidgetManager
import com.blankj.utilcode.util.ToastUtils

class SaveClickListener(
    private val item: LoadingScrollBinding,
    private val fragment: CountDownSettingFragment
) : (View) -> Unit {

    override fun invoke(handler: View) {
        item.loadingView.show()
        fragment.setLoadingState(false)
        if (fragment.itemId != -1) {
            //更新已有小组件
            val itemId = fragment.itemId
            // A null id array is stored as an empty list.
            val eventIds = fragment.countDownEventIds?.toList() ?: emptyList()
            val fontColor = fragment.helper.resolveFontColor()
            val style = fragment.helper.resolveStyle(fragment.isMultiple)
            val dao = WidgetDatabase.getInstance(AppHolder.context).database.countDownWidgetDao()
            val widget = dao.findById(itemId)
            // A missing row writes nothing, yet the toast, widget refresh and finish still run.
            if (widget != null) {
                dao.update(widget.copy(eventIds = eventIds, fontColor = fontColor, style = style))
            }
            ToastUtils.showShort("更新成功")
            BoxWidgetManager.updateCountdownWidgets()
            fragment.setLoadingState(true)
            fragment.finishActivity()
        } else {
            //添加新小组件
            fragment.itemData?.let {
                // The insert runs before addWidget is called and needs countDownEventIds to be
                // non-null. Its result is passed on together with the two follow-up actions.
                AppHelper.addWidget(
                    fragment.rootContext, it,
                    //插入小组件信息到数据库
                    WidgetDatabase.getInstance(fragment.rootContext).addCountDownWidget(
                        it,
                        fragment.countDownEventIds!!,
                        fragment.helper.resolveFontColor(),
                        fragment.helper.resolveStyle(fragment.isMultiple)
                    ), null, false,
                    SaveAndFinishAction(fragment), SaveOnlyAction(fragment), 60
                )
            }
        }
    }
}
