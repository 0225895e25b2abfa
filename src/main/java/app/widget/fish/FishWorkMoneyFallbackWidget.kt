/*
 * Money widget on the fallback layout. Every render, data or default, starts the service through
 * WidgetHelper.startMiuiService and sets the click to open AgreementActivity on the fish settings
 * tab. Nothing is read from settings and no views are filled here. onCleared stops the most
 * recently started service.
 */
package app.widget.fish

import androidx.core.os.bundleOf

import kclass.WidgetDataRef

import com.box.picai.R

import android.content.Context

import android.content.Intent
import android.widget.RemoteViews
import io.belvinor.android.box.main.AgreementActivity
import app.widget6.BaseBoxWidget
import app.widget6.WidgetHelper

class FishWorkMoneyFallbackWidget(context: Context) : BaseBoxWidget<Any?>(context, WidgetDataRef::class, R.layout.app_widget_fish_work_money_miui, "fiwomo") {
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

  /**
   * Not guarded by a null check, so each render starts the service again and keeps only the newest
   * Intent for onCleared to stop.
   */
  private fun bindService() {
    serviceIntent = WidgetHelper.startMiuiService(context)
  }

  /**
   * Does nothing if no render has run yet; otherwise it stops the last started service and clears
   * the reference.
   */
  override fun onCleared() {
    if (serviceIntent != null) {
      context.stopService(serviceIntent)
      serviceIntent = null
    }
  }
}
