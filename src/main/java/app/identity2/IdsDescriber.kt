/*
 * Formats the three MSA ids into one log line, for example "OAID=a, AAID=b, VAID=c".
 */
package app.identity2

class IdsDescriber(
    private val oaid: String,
    private val aaid: String,
    private val vaid: String
) :
    (() -> String) {
    override fun invoke(): String {
        return "OAID=${oaid}, AAID=${aaid}, VAID=${vaid}"
    }
}
