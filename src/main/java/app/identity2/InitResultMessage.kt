/*
 * Builds log text from an SDK init result code and its name; codes missing from the map print as
 * null.
 */
package app.identity2

class InitResultMessage(private val resultCode: Int): (() -> String) {
    override fun invoke(): String {
        return "mdid sdk init result => $resultCode, ${IdentityHolder.initErrorMessages[resultCode]}"
    }
}
