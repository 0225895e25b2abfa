/*
 * Same countdown behaviour as FishWorkCountdownFallbackWidget, but bound to Widget2x2ClassResolver
 * and reading the range from AppSettings. It has no MIUI tip branch and does not reset the digit
 * images. Both render calls go through updateViews, which shows a setup tip when start and end are
 * both 00:00 and otherwise makes sure one service is running. onCleared stops that service.
 */
package app.widget.fish

import androidx.core.os.bundleOf

import app.widget8.Widget2x2ClassResolver

import android.content.Context

import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.box.picai.R
import app.config2.AppSettings
import io.belvinor.android.box.main.AgreementActivity
import app.widget6.BaseBoxWidget
import app.widget6.WidgetHelper

/**
 * 摸鱼倒计时微件
 * 点击进入设置页面
 */
class FishWorkCountdownSmallWidget(context: Context) : BaseBoxWidget<Any?>(context, Widget2x2ClassResolver::class, R.layout.app_widget_fish_work_countdown, "fiwoco") {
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
    val startHour = AppSettings.fishWorkCountdownStartHour.get().toInt()
    val startMinute = AppSettings.fishWorkCountdownStartMinute.get().toInt()
    val endHour = AppSettings.fishWorkCountdownEndHour.get().toInt()
    val endMinute = AppSettings.fishWorkCountdownEndMinute.get().toInt()
    // Only the all-zero range counts as unset, and unlike the fallback variant this branch leaves
    // the digit images untouched.
    if (startHour == 0 && startMinute == 0 && endHour == 0 && endMinute == 0) {
      // 提示用户点击设置，并缩小标题字号
      remoteViews.setTextViewText(R.id.tvTitle, context.getString(R.string.widget_fiwoco_setting_tips))
      remoteViews.setViewVisibility(R.id.layTime, View.VISIBLE)
      remoteViews.setTextViewTextSize(R.id.tvTitle, TypedValue.COMPLEX_UNIT_DIP, 12f)
    } else {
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

  private fun bindService() {
    // The null check makes repeated renders reuse the running service: only the first call after
    // construction or after onCleared starts it.
    if (serviceIntent == null) {
      serviceIntent = WidgetHelper.startService(context)
    }
  }

  /**
   * Stops the held service and clears serviceIntent, so the next render that reaches bindService
   * starts a fresh one.
   */
  override fun onCleared() {
    if (serviceIntent != null) {
      context.stopService(serviceIntent)
      serviceIntent = null
    }
  }
}
