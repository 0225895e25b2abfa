/*
 * An empty class with no properties or methods, built without arguments.
 */
package app.widget2

class WidgetConfigState
