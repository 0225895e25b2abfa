/*
 * Chooses the widget class for a 4x2 widget. It looks up the stored row by id and matches the
 * row's type against twenty-two fixed keys, returning the result as a KClass. A missing row or an
 * unrecognised type falls back to MediumWidgetProvider, which only opens CommonWidgetActivity on
 * tap.
 */
package app.widget8

import android.content.Context
import app.room.util.WidgetDatabase
import app.util.BundleUtils
import app.widget.NucleicAcidDetailWidget
import app.widget.countdown.MediumCountDownWidget
import app.widget.genshin.GenshinNoteWidget
import app.widget.maoxuan.CommonMaoxuanDefaultWidget
import app.widget.maoxuan.MaoxuanVariant2Widget
import app.widget.maoxuan.MaoxuanVariant3Widget
import app.widget.moviecalendar.CommonMovieCalendarWidget
import app.widget.car.CommonCarInfoWidget
import app.widget.sentence.CommonSentenceWidget
import app.widget.shortcut.CommonShortcutWidget
import app.widget.systeminfo.SystemInfoDarkWidget
import app.widget.systeminfo.SystemInfoLightWidget
import app.widget3.MediumNetworkDataWidgetBase
import app.widget4.WatermarkPhoto4x2Widget
import app.widget5.FlipTime4x2Widget
import app.widget5.FlipTimeSecondaryWidget
import app.widget6.BaseWidgetProvider
import tallelia.DefaultWeatherWidget
import hitokoto.DefaultHitokotoWidget
import hitokoto.WbStore
import hitokoto.WbSyncStore
import kotlin.reflect.KClass
import birth.BirthWidget4x2
import widget.CommonPriviLorWidget

class Widget4x2ClassResolver : BaseWidgetProvider() {
    override fun createPresenter(
        widgetId: Int,
        context: Context,
    ): KClass<*> {
        val db = WidgetDatabase.getInstance(context).database
        val widgetInfo = db.widgetDao().findById(widgetId)
        // The message captures widgetInfo, so a missing row is logged with type "null".
        BundleUtils.log(Widget4x2LogMessage(widgetInfo))
        // The keys shared with the 2x2 resolver ("network_data", "flip-time" and "birth") resolve
        // here to 4x2 classes. Matching is exact, so "Weather" or "weather " with a trailing space
        // reaches the fallback.
        val clazz = when (widgetInfo?.type) {
            "countdown" -> MediumCountDownWidget::class.java
            "hitokoto-dark" -> DefaultHitokotoWidget::class.java
            "hitokoto-red" -> WbStore::class.java
            "movie-calendar" -> CommonMovieCalendarWidget::class.java
            "network_data" -> MediumNetworkDataWidgetBase::class.java
            "film-music" -> CommonPriviLorWidget::class.java
            "shortcut" -> CommonShortcutWidget::class.java
            "genshin-note" -> GenshinNoteWidget::class.java
            "flip-time" -> FlipTimeSecondaryWidget::class.java
            "sentence" -> CommonSentenceWidget::class.java
            "flip-time-42" -> FlipTime4x2Widget::class.java
            "birth" -> BirthWidget4x2::class.java
            "nucleic-acid-2" -> NucleicAcidDetailWidget::class.java
            "car" -> CommonCarInfoWidget::class.java

            "hitokoto-light" -> WbSyncStore::class.java

            "weather" -> DefaultWeatherWidget::class.java
            "watermark-photo" -> WatermarkPhoto4x2Widget::class.java

            "mao1" -> CommonMaoxuanDefaultWidget::class.java
            "mao2" -> MaoxuanVariant2Widget::class.java
            "mao3" -> MaoxuanVariant3Widget::class.java

            "systemInfo-light" -> SystemInfoLightWidget::class.java
            "systemInfo-dark" -> SystemInfoDarkWidget::class.java

            else -> MediumWidgetProvider::class.java // fallback
        }
        // Converts the Java class to the KClass required by the return type.
        return clazz.kotlin
    }
}
