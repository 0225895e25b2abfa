/*
 * An update step that fills uuid from AppPrefs. On first use it generates a random UUID and saves
 * it, so later runs reuse the same value.
 */
package app.identity2

import app.util.AppPrefs
import java.util.UUID

object UuidLoader: ((IdentityInfo) -> IdentityInfo) {
    override fun invoke(old: IdentityInfo): IdentityInfo {
        var uid = AppPrefs.sp.getString("uuid", null)
        if(uid == null) {
            uid = UUID.randomUUID().toString()
            val editor = AppPrefs.sp.edit()
            editor?.putString("uuid", uid)
            editor?.commit()
        }
        return old.copy(uuid = uid)
    }
}
