/*
 * A class whose body is empty; it has only the default constructor.
 */
package app.widget2

class WidgetSizeSpec
