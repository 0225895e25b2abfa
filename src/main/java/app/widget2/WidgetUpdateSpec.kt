/*
 * A memberless class with no arguments and no stored state.
 */
package app.widget2

class WidgetUpdateSpec
