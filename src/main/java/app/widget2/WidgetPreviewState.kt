/*
 * Declares no fields or functions; instances carry no state of their own.
 */
package app.widget2

class WidgetPreviewState
