/*
 * Fixed log message used when the token preferences file is absent.
 */
package app.token

object PrefsMissingLog : () -> String {
    override fun invoke(): String = "token prefs doesn't exist!"
}
