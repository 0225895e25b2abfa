/*
 * Fills the countdown layout on every render, whether data or default is requested, because
 * refreshData does nothing and the data argument is ignored. updateViews reads the saved start and
 * end hour and minute, each defaulting to 0, and picks one of three states. On MIUI, while the
 * background tip is pending, it shows a permission tip with zeroed digits. When all four values
 * are 0, it shows a setup tip with zeroed digits. Otherwise it starts a service and keeps the
 * returned Intent in serviceIntent, so that onCleared can stop that service later.
 */
package app.widget.fish

import androidx.core.os.bundleOf

import kclass.WidgetRef

import android.content.Context

import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.box.picai.R
import io.belvinor.android.box.main.AgreementActivity
import app.widget10.CpuInfoReader
import app.widget10.SettingsStore
import app.widget6.BaseBoxWidget
import app.widget6.WidgetHelper

class FishWorkCountdownFallbackWidget(context: Context) : BaseBoxWidget<Any?>(context, WidgetRef::class, R.layout.app_widget_fish_work_countdown_miui, "fiwoco") {
  /**
   * Intent of the service last started by bindService; it is null before the first start and after
   * onCleared.
   */
  @JvmField
  var serviceIntent: Intent? = null

  override fun getWidgetType(): String = "fiwoco"

  override fun getWidgetFamily(): String = "small"

  override fun loadDefaultData(): Any? = null

  override suspend fun refreshData(remoteIndex: Int?) {
    // do nothing
  }

  fun updateViews(remoteViews: RemoteViews, remoteIndex: Int) {
    // 读取计时器开始、结束时间
    val startHour = SettingsStore.instance.decodeInt("key_fish_work_countdown_start_hour", 0)
    val startMinute = SettingsStore.instance.decodeInt("key_fish_work_countdown_start_minute", 0)
    val endHour = SettingsStore.instance.decodeInt("key_fish_work_countdown_end_hour", 0)
    val endMinute = SettingsStore.instance.decodeInt("key_fish_work_countdown_end_minute", 0)
    // The MIUI tip check comes first, so on MIUI with the tip pending the permission text wins
    // even when a range such as 09:00 to 18:00 is saved.
    if (CpuInfoReader.isMiui() && SettingsStore.isMiuiBackgroundTipsNeedShow()) {
      // 提示用户授予权限，并缩小标题字号
      remoteViews.setTextViewText(
        R.id.tvTitle,
        context.getString(R.string.widget_fish_permission_tips)
      )
      // 时间数字全部显示为0
      remoteViews.setImageViewResource(
        R.id.ivHourFirst,
        R.drawable.ic_widget_fish_number_0
      )
      remoteViews.setImageViewResource(
        R.id.ivHourSecond,
        R.drawable.ic_widget_fish_number_0
      )
      remoteViews.setImageViewResource(
        R.id.ivMinuteFirst,
        R.drawable.ic_widget_fish_number_0
      )
      remoteViews.setImageViewResource(
        R.id.ivMinuteSecond,
        R.drawable.ic_widget_fish_number_0
      )
      remoteViews.setImageViewResource(
        R.id.ivSecondFirst,
        R.drawable.ic_widget_fish_number_0
      )
      remoteViews.setImageViewResource(
        R.id.ivSecondSecond,
        R.drawable.ic_widget_fish_number_0
      )
      remoteViews.setViewVisibility(R.id.layTime, View.VISIBLE)
      remoteViews.setTextViewTextSize(R.id.tvTitle, TypedValue.COMPLEX_UNIT_DIP, 12f)
    } else if (startHour == 0 && startMinute == 0 && endHour == 0 && endMinute == 0) {
      // 提示用户点击设置，并缩小标题字号
      remoteViews.setTextViewText(
        R.id.tvTitle,
        context.getString(R.string.widget_fiwoco_setting_tips)
      )
      remoteViews.setImageViewResource(
        R.id.ivHourFirst,
        R.drawable.ic_widget_fish_number_0
      )
      remoteViews.setImageViewResource(
        R.id.ivHourSecond,
        R.drawable.ic_widget_fish_number_0
      )
      remoteViews.setImageViewResource(
        R.id.ivMinuteFirst,
        R.drawable.ic_widget_fish_number_0
      )
      remoteViews.setImageViewResource(
        R.id.ivMinuteSecond,
        R.drawable.ic_widget_fish_number_0
      )
      remoteViews.setImageViewResource(
        R.id.ivSecondFirst,
        R.drawable.ic_widget_fish_number_0
      )
      remoteViews.setImageViewResource(
        R.id.ivSecondSecond,
        R.drawable.ic_widget_fish_number_0
      )
      remoteViews.setViewVisibility(R.id.layTime, View.VISIBLE)
      remoteViews.setTextViewTextSize(R.id.tvTitle, TypedValue.COMPLEX_UNIT_DIP, 12f)
    } else {
      // Reached only when at least one of the four values is non-zero; for example, start 00:00
      // and end 00:30 has endMinute 30 and so starts the service. No digit images are set on this
      // path.
      bindService()
    }

    // 点击跳转进摸鱼设置页面
    remoteViews.setClickIntent(
      android.R.id.background, AgreementActivity::class.java, widgetId = remoteIndex,
      extras = bundleOf("home_main_tab_type" to "home_main_tab_type_fish_setting")
    )
  }

  override suspend fun renderData(remoteViews: RemoteViews, data: Any?, remoteIndex: Int) {
    updateViews(remoteViews, remoteIndex)
  }

  override suspend fun renderDefault(remoteViews: RemoteViews, remoteIndex: Int) {
    updateViews(remoteViews, remoteIndex)
  }

  /**
   * There is no null check here, so each updateViews call that reaches this point starts the
   * service again and replaces the stored Intent with the newest one.
   */
  private fun bindService() {
    serviceIntent = WidgetHelper.startMiuiService(context)
  }

  /**
   * Stops the service with the stored Intent and clears it, so a later render starts it anew; it
   * does nothing when no service was started.
   */
  override fun onCleared() {
    if (serviceIntent != null) {
      context.stopService(serviceIntent)
      serviceIntent = null
    }
  }
}
