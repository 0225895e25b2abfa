/*
 * AppPrefs is another name for app.util.IdentityPreferences; both denote one type.
 */
package prefs

typealias AppPrefs = app.util.IdentityPreferences
