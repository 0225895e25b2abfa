/*
 * Resolves every 4x4 widget to LargeWidgetProvider. The when has only an else branch, so the
 * stored type is read and logged but never changes the result, and a missing row gives the same
 * class.
 */
package app.widget8

import android.content.Context
import app.room.util.WidgetDatabase
import app.util.BundleUtils
import app.widget6.BaseWidgetProvider
import kotlin.reflect.KClass

class Widget4x4ClassResolver : BaseWidgetProvider() {
    override fun createPresenter(
        widgetId: Int,
        context: Context,
    ): KClass<*> {
        val db = WidgetDatabase.getInstance(context).database
        val widgetInfo = db.widgetDao().findById(widgetId)
        BundleUtils.log(Widget4x4LogMessage(widgetInfo))
        val clazz = when (widgetInfo?.type) {
            else -> LargeWidgetProvider::class.java // fallback
        }
        return clazz.kotlin
    }
}
