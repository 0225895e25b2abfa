/*
 * Widget provider whose widgetClass is FishWorkMoneyFallbackWidget; everything else comes from
 * BaseWidgetProvider2.
 */
package kclass

import app.widget.fish.FishWorkMoneyFallbackWidget
import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

class WidgetDataRef : BaseWidgetProvider2() {
    override val widgetClass: KClass<*> get() = FishWorkMoneyFallbackWidget::class
}
