/*
 * Money widget bound to Widget2x2ClassResolver. Each render calls updateViews, which makes sure
 * one service started through WidgetHelper.startService is running. It also sets the click to the
 * fish settings tab, passing remoteIndex as widgetId. No settings or data are read, and the
 * service runs until onCleared stops it; after that, the next render starts it again.
 */
package app.widget.fish

import androidx.core.os.bundleOf

import app.widget8.Widget2x2ClassResolver

import com.box.picai.R

import android.content.Context

import android.content.Intent
import android.widget.RemoteViews
import io.belvinor.android.box.main.AgreementActivity
import app.widget6.BaseBoxWidget
import app.widget6.WidgetHelper

/**
 * 摸鱼赚钱微件
 * 点击进入设置页面
 */
class FishWorkMoneySmallWidget(context: Context) : BaseBoxWidget<Any?>(context, Widget2x2ClassResolver::class, R.layout.app_widget_fish_work_money, "fiwomo") {
  @JvmField
  var serviceIntent: Intent? = null

  override fun getWidgetType(): String = "fiwomo"

  override fun getWidgetFamily(): String = "small"

  override fun loadDefaultData(): Any? = null

  override suspend fun refreshData(remoteIndex: Int?) {
    // do nothing
  }

  fun updateViews(remoteViews: RemoteViews, remoteIndex: Int) {
    bindService()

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
    // The null check keeps to a single service start per instance between clears.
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
