/*
 * Runs when the birthday widget settings are confirmed. Each branch first calls isVipWidget with
 * the chosen style and shows the VIP dialog instead of saving when it returns true. With an
 * entryId of 0 or more, it rewrites the stored birth widget row with the new style and theme,
 * refreshes widgets, shows a toast, goes home and finishes. Otherwise it inserts a new birth
 * widget row plus a WidgetStyleData row and asks AppHelper to add the widget. selectBirthDate is
 * set false while saving and back to true afterwards.
 */
package io.belvinor.android.box.ui.birth

import android.content.Context
import ui.birthday.BirthdayViewModel
import com.blankj.utilcode.util.ToastUtils
import app.core.AppHolder
import app.data.BirthWidgetDbData
import app.data.WidgetStyleData
import app.dialog2.PermissionDialogs
import app.widget10.AppHelper
import app.compose.image.EmptyComposableLambda
import app.room.util.WidgetDatabase
import app.widget6.BoxWidgetManager

/**
 * Implemented as a plain () -> Unit, so an instance can be passed wherever a no-argument callback
 * is expected.
 */
class ConfirmSaveAction(
    private val activity: BirthSettingActivity,
    private val viewModel: BirthdayViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // 修改
        if (activity.entryId >= 0) {
            // The !! dereferences rely on loadWidgetConfig having run, which always leaves
            // widgetData non-null through its default preset.
            val isVipWidget =
                BirthSettingActivity.isVipWidget(
                    viewModel.selectedYear,
                    activity.widgetData!!.widgetType,
                    activity.widgetData!!.widgetFamily
                )
            if (isVipWidget) {
                PermissionDialogs.showVipFeatureDialog(
                    activity, activity.widgetData!!.widgetType, EmptyComposableLambda
                )
            }
            if (!isVipWidget) {
                viewModel.selectBirthDate.value = false
                val entryId = activity.entryId

                // The row is read again so that the updated row keeps its widgetId, family, type
                // and name, and only style and theme change. If the row is gone, nothing is
                // written, but the refresh, toast and finish below still run.
                val widgetDb = WidgetDatabase.getInstance(AppHolder.context).database
                val widgetDbData = widgetDb.birthWidgetDao()
                    .findById(entryId)
                if (widgetDbData != null) {
                    widgetDb.birthWidgetDao().update(
                        BirthWidgetDbData(
                            widgetDbData.widgetId,
                            widgetDbData.family,
                            widgetDbData.type,
                            widgetDbData.name,
                            viewModel.selectedYear,
                            viewModel.selectedMonth
                        )
                    )
                }

                // update widget
                BoxWidgetManager.updateWeatherWidgets()
                BoxWidgetManager.sendUpdateBroadcast(activity)

                viewModel.selectBirthDate.value = true
                ToastUtils.showShort("修改成功")
                AppHelper.goToHome(activity)
                activity.finish()
            }
        }
        // 新增
        else {
            // A null widgetData makes the whole add branch do nothing.
            activity.widgetData?.run {
                val isVipWidget =
                    BirthSettingActivity.isVipWidget(
                        viewModel.selectedYear,
                        this.widgetType,
                        this.widgetFamily
                    )
                if (isVipWidget) {
                    PermissionDialogs.showVipFeatureDialog(
                        activity, this.widgetType, EmptyComposableLambda
                    )
                }
                if (!isVipWidget) {
                    viewModel.selectBirthDate.value = false
                    val isVipWidget = BirthSettingActivity.isVipWidget(
                        viewModel.selectedYear,
                        this.widgetType,
                        this.widgetFamily
                    )
                    if (isVipWidget) {
                        ToastUtils.showShort("vip feature")
                    } else {
                        val widgetDb = WidgetDatabase.getInstance(AppHolder.context).database
                        // insert returns the new row id as a Long. It is narrowed to Int for the
                        // style row and for addWidget.
                        val id = widgetDb.birthWidgetDao().insert(
                            BirthWidgetDbData(
                                family = this.widgetFamily,
                                type = this.widgetType,
                                name = this.name,
                                selectedStyle = viewModel.selectedYear,
                                selectedTheme = viewModel.selectedMonth
                            )
                        )
                        // The WidgetStyleData row carries the new birth row id in its textSize
                        // field, together with the widget's type and family.
                        widgetDb.myLocalWidgetDao()
                            .insert(WidgetStyleData().apply { this.textSize = id.toInt() }.apply {
                                // this@run names the widget data, because inside apply a plain
                                // this is the WidgetStyleData.
                                type = this@run.widgetType
                                family = this@run.widgetFamily
                            })
                        // The first callback restores selectBirthDate and finishes the activity.
                        // The second only restores selectBirthDate and leaves the editor open.
                        AppHelper.addWidget(context, this, id.toInt(), null, true, {
                            viewModel.selectBirthDate.value = true
                            activity.finish()
                        }, {
                            viewModel.selectBirthDate.value = true
                        })
                    }
                }
            }
        }
    }
}
