/*
 * An empty class, constructed with no arguments, that holds no data.
 */
package app.widget2

class WidgetRefreshSpec
