/*
 * A class with an empty body; it takes no constructor arguments and holds nothing.
 */
package app.widget2

class WidgetEmptyState
