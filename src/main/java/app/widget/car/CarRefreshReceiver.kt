package app.widget.car

import android.content.Context
import app.widget6.BaseWidgetProvider
import kotlin.reflect.KClass

/**
 * The car widget's provider. Every placed car widget is drawn by [CarInfoWidget]; the "last
 * refresh" tap ("…widget.carrefresh") is handled by the base provider, at most once per 10 s.
 */
class CarRefreshReceiver : BaseWidgetProvider() {
    override fun createPresenter(i: Int, context: Context): KClass<*> = CarInfoWidget::class
}
