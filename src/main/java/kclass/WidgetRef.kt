/*
 * Widget provider that reports FishWorkCountdownFallbackWidget as its widgetClass; everything else
 * comes from BaseWidgetProvider2.
 */
package kclass

import app.widget.fish.FishWorkCountdownFallbackWidget
import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

class WidgetRef : BaseWidgetProvider2() {
    override val widgetClass: KClass<*>
        get() = FishWorkCountdownFallbackWidget::class
}
