/*
 * Immutable snapshot of the device identifiers; EMPTY holds blank strings for all five fields.
 */
package app.identity2

data class IdentityInfo(
    val uuid: String,
    val androidId: String,
    val oaid: String,
    val vaid: String,
    val aaid: String
) {
    companion object {
        val EMPTY = IdentityInfo("", "", "", "", "")
    }
}
