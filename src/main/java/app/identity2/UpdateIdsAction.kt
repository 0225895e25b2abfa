/*
 * An update step that replaces only oaid, vaid and aaid in an IdentityInfo, keeping uuid and
 * androidId from the old value.
 */
package app.identity2

class UpdateIdsAction(private val oaid: String, private val vaid: String, private val aaid: String) :
    ((IdentityInfo) -> IdentityInfo) {
    override fun invoke(old: IdentityInfo): IdentityInfo {
        return old.copy(
            oaid = oaid,
            vaid = vaid,
            aaid = aaid
        )
    }

}
