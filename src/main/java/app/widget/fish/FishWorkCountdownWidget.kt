/*
 * Countdown widget tied to FishWorkCountdownWidgetInfo, with the same render path as
 * FishWorkCountdownSmallWidget. The range is read from AppSettings, a setup tip appears when all
 * four values are 0, and otherwise a service is started once and stopped in onCleared. It also
 * gives the base class a square size provider through getRenderListener. It builds the click
 * PendingIntent itself instead of using setClickIntent.
 */
package app.widget.fish

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.box.picai.R
import app.config2.AppSettings
import io.belvinor.android.box.main.AgreementActivity
import app.widget6.BaseBoxWidget
import app.widget6.BaseBoxWidget.RenderCallback
import app.widget6.BoxWidgetSizes
import app.widget6.WidgetHelper

/**
 * 摸鱼倒计时微件
 * 点击进入设置页面
 */
class FishWorkCountdownWidget(context: Context) : BaseBoxWidget<Any?>(context, FishWorkCountdownWidgetInfo::class, R.layout.app_widget_fish_work_countdown, "fiwoco") {

  @JvmField
  var serviceIntent: Intent? = null
  /**
   * Created once per widget instance for android.R.id.background and returned from every
   * getRenderListener call, so the base class always gets the same provider.
   */
  @JvmField
  val holder = BoxWidgetSizes.createSquareSizeProvider(android.R.id.background)
  override fun getRenderListener(): RenderCallback? {
    return holder
  }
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
    if (startHour == 0 && startMinute == 0 && endHour == 0 && endMinute == 0) {
      // 提示用户点击设置，并缩小标题字号
      remoteViews.setTextViewText(
        R.id.tvTitle,
        context.getString(R.string.widget_fiwoco_setting_tips)
      )
      remoteViews.setViewVisibility(R.id.layTime, View.VISIBLE)
      remoteViews.setTextViewTextSize(R.id.tvTitle, TypedValue.COMPLEX_UNIT_DIP, 12f)
    } else {
      bindService()
    }

    // 点击跳转进摸鱼设置页面
    val intent = Intent(context,AgreementActivity::class.java)
    intent.putExtra("home_main_tab_type","home_main_tab_type_fish_setting")
    remoteViews.setOnClickPendingIntent(
      android.R.id.background,
      PendingIntent.getActivity(
        context,1,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
      )
    )
  }

  override suspend fun renderData(remoteViews: RemoteViews, data: Any?, remoteIndex: Int) {
    updateViews(remoteViews, remoteIndex)
  }

  override suspend fun renderDefault(remoteViews: RemoteViews, remoteIndex: Int) {
    updateViews(remoteViews, remoteIndex)
  }

  /**
   * Starts the service only when none is held, so repeated renders do not start it again.
   */
  private fun bindService() {
    if (serviceIntent == null) {
      serviceIntent = WidgetHelper.startService(context)
    }
  }

  override fun onCleared() {
    if (serviceIntent != null) {
      context.stopService(serviceIntent)
      serviceIntent = null
    }
  }
}
