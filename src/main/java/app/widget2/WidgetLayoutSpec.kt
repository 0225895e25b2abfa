/*
 * A class with no members, created with the default no-argument constructor.
 */
package app.widget2

class WidgetLayoutSpec
