/*
 * Money widget tied to FishWorkMoneyWidgetInfo. Like FishWorkMoneySmallWidget, it only makes sure
 * one service is running on each render. It also returns a square size provider from
 * getRenderListener and builds the click PendingIntent directly. The service Intent is held until
 * onCleared stops it.
 */
package app.widget.fish

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.box.picai.R
import io.belvinor.android.box.main.AgreementActivity
import app.widget6.BaseBoxWidget
import app.widget6.BaseBoxWidget.RenderCallback
import app.widget6.BoxWidgetSizes
import app.widget6.WidgetHelper

/**
 * 摸鱼赚钱微件
 * 点击进入设置页面
 */
class FishWorkMoneyWidget(context: Context) : BaseBoxWidget<Any?>(context, FishWorkMoneyWidgetInfo::class, R.layout.app_widget_fish_work_money, "fiwomo") {
  /**
   * One provider per instance for android.R.id.background, shared by every getRenderListener call.
   */
  @JvmField
  val holder = BoxWidgetSizes.createSquareSizeProvider(android.R.id.background)
  @JvmField
  var serviceIntent: Intent? = null
  override fun getRenderListener(): RenderCallback? {
    return holder
  }
  override fun getWidgetType(): String = "fiwomo"

  override fun getWidgetFamily(): String = "small"

  override fun loadDefaultData(): Any? = null

  override suspend fun refreshData(remoteIndex: Int?) {
    // do nothing
  }

  fun updateViews(remoteViews: RemoteViews, remoteIndex: Int) {
    bindService()

    // 点击跳转进摸鱼设置页面
    val intent = Intent(context,AgreementActivity::class.java)
    intent.putExtra("home_main_tab_type","home_main_tab_type_fish_setting")
    // Request code 1 and no per-widget data in the Intent make this the same PendingIntent as
    // FishWorkCountdownWidget's click. Both carry the same tab extra, so FLAG_UPDATE_CURRENT
    // leaves the target unchanged.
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

  private fun bindService() {
    // Only the first render after construction or after onCleared starts the service.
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
