/*
 * Chooses the widget class for a 2x2 widget. It loads the widget's stored row by id, logs its
 * type, and matches the type string against a fixed table of eighteen keys. The matching Java
 * class is returned as a KClass. A missing row gives a null type, which falls through to
 * SmallWidgetProvider just as any unknown key does. Matching is exact and case-sensitive, so
 * "Photo" does not match "photo".
 */
package app.widget8

import android.content.Context
import app.room.util.WidgetDatabase
import app.util.BundleUtils
import app.widget.NucleicAcidWidget
import app.widget.album.CommonSharedAlbumWidget
import app.widget.countdown.SmallCommemorationWidget
import app.widget.fish.FishWorkCountdownSmallWidget
import app.widget.fish.FishWorkMoneySmallWidget
import app.widget.genshin.GenshinResinWidget
import app.widget3.SmallNetworkDataWidgetBase
import app.widget4.VelroZa2x2Widget
import app.widget5.FlipTime2x2Widget
import app.widget5.FlipTimeWidget
import app.widget5.Time2x2Widget
import app.widget6.BaseWidgetProvider
import app.widget7.BluetoothWidget
import app.widget9.ElectricFanSysInfoWidget
import app.widget9.ElectricFanWidget
import app.dorvenia.AlvaDexProvider
import audiowidget.ObroVelWidget
import birth.BirthWidget2x2
import kotlin.reflect.KClass

class Widget2x2ClassResolver : BaseWidgetProvider() {
    override fun createPresenter(
        widgetId: Int,
        context: Context,
    ): KClass<*> {
        val db = WidgetDatabase.getInstance(context).database
        val widgetInfo = db.widgetDao().findById(widgetId)
        BundleUtils.log(Widget2x2LogMessage(widgetInfo))
        // The keys "network_data", "flip-time" and "birth" also appear in the 4x2 resolver, where
        // they map to other classes. Each key is resolved only within its own size.
        val clazz = when (widgetInfo?.type) {
            "flip-time-22" -> FlipTime2x2Widget::class.java
            "time1" -> Time2x2Widget::class.java
            "photo" -> Photo2x2WidgetProvider::class.java
            "network_data" -> SmallNetworkDataWidgetBase::class.java
            "nucleic-acid" -> NucleicAcidWidget::class.java
            "bluetooth" -> BluetoothWidget::class.java
            "flip-time" -> FlipTimeWidget::class.java
            "commemoration-day" -> SmallCommemorationWidget::class.java
            "audio-photo" -> VelroZa2x2Widget::class.java

            "genshin-resin" -> GenshinResinWidget::class.java

            "fiwomo" -> FishWorkMoneySmallWidget::class.java

            "birth" -> BirthWidget2x2::class.java

            "sharedAlbumEntry" -> CommonSharedAlbumWidget::class.java

            "audio-temple-block" -> ObroVelWidget::class.java // 音频版木鱼

            "electric-fan" -> ElectricFanWidget::class.java
            "electric-fan-sys-info" -> ElectricFanSysInfoWidget::class.java
            "gif" -> AlvaDexProvider::class.java
            "fiwoco" -> FishWorkCountdownSmallWidget::class.java

            else -> SmallWidgetProvider::class.java // fallback
        }
        // The when yields a Java Class, so .kotlin converts it to the KClass that the override
        // must return.
        return clazz.kotlin
    }
}
