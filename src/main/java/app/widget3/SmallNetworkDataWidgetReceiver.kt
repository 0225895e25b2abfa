/*
 * Widget provider that ties its host to SmallNetworkDataWidget through widgetClass.
 */
package app.widget3

import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

class SmallNetworkDataWidgetReceiver : BaseWidgetProvider2() {
    override val widgetClass: KClass<*>
        get() = SmallNetworkDataWidget::class
}
