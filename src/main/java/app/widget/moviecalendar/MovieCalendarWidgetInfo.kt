/*
 * Widget provider that names MovieCalendarWidget as its widget class.
 */
package app.widget.moviecalendar

import app.widget6.BaseBoxWidget
import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

class MovieCalendarWidgetInfo : BaseWidgetProvider2() {
    override val widgetClass: KClass<*> = MovieCalendarWidget::class
}
