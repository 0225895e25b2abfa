/*
 * PendingIntentFactory builds a broadcast aimed at this receiver that carries the widget's data
 * id, type and family. When the broadcast arrives with EXTRA_APPWIDGET_ID, the receiver stores
 * that widget's style in WidgetDatabase. It stores nothing if the intent has no widget id, if the
 * device is MIUI, or if the type is missing.
 */
package io.belvinor.android.box.receiver

import android.app.PendingIntent
import android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.room.util.WidgetDatabase
import app.widget10.CpuInfoReader
import app.widget10.DeviceInfoUtils
import app.util.log

class WidgetPinnedReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context?, intent: Intent?) {
    log(OnReceiveLogAction)
    if (context != null && intent != null) {
      // -1 is the default for a missing widget id, so it means no widget was given.
      val widgetId = intent.getIntExtra(EXTRA_APPWIDGET_ID, -1)
      if (widgetId == -1) {
        return
      }

      if (CpuInfoReader.isMiui()) {
        return
      }

      val widgetType = intent.getStringExtra("WIDGET_TYPE") ?: return
      // If missing, the data id falls back to 0 and the family to an empty string.
      val dataId = intent.getIntExtra("WIDGET_DATA_ID", 0)
      val family = intent.getStringExtra("WIDGET_FAMILY").orEmpty()

      WidgetDatabase.getInstance(context)
        .saveWidgetStyle(widgetId, widgetType, family, dataId, false)

    }
  }

  object PendingIntentFactory {

    fun createPinIntent(
      context: Context,
      dataId: Int,
      widgetType: String,
      family: String
    ): PendingIntent {
      val pinIntent = Intent(context, WidgetPinnedReceiver::class.java).apply {
        putExtras(
          Bundle().apply {
            putInt("WIDGET_DATA_ID", dataId)
            putString("WIDGET_TYPE", widgetType)
            putString("WIDGET_FAMILY", family)
          }
        )
      }

      // Each call uses request code 123456 and an intent that differs only in its extras, so the
      // system treats them all as the same PendingIntent.
      return PendingIntent.getBroadcast(
        context,
        123456,
        pinIntent,
        DeviceInfoUtils.FLAG_DEFAULT
      )
    }
  }
}
