/*
 * Supplies, when invoked, a log line that puts a base64 label before the held text.
 */
package app.task

class Base64ForwardLog(private val text: String) : () -> String {
    override fun invoke(): String {
        return "base64->   $text"
    }
}
