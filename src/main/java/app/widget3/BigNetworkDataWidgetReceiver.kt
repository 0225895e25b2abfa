/*
 * Widget provider that ties its host to BigNetworkDataWidget through widgetClass.
 */
package app.widget3

import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

class BigNetworkDataWidgetReceiver : BaseWidgetProvider2() {
    override val widgetClass: KClass<*>
        get() = BigNetworkDataWidget::class
}
