/*
 * An empty class whose constructor accepts a widgetFamily string without keeping it.
 */
package app.widget2

class WidgetConfig(widgetFamily: String)
