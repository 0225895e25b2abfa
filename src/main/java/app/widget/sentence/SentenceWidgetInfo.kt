/*
 * Widget provider that ties the base provider class to SentenceWidget.
 */
package app.widget.sentence

import kotlin.reflect.KClass

import app.widget6.BaseWidgetProvider2

class SentenceWidgetInfo : BaseWidgetProvider2() {
	override val widgetClass: KClass<*> = SentenceWidget::class
}
