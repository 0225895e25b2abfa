/*
 * Holds one update offer. Two offers are equal when version, download URL and md5 match, whatever
 * their flags or release notes.
 */
package io.belvinor.android.update.model

import androidx.annotation.Keep

@Keep
class Upgrade {
    var hasUpdate: Boolean = false
    var availableVersion: String? = null
    var forceUpdate: Boolean = false
    var releaseNotes: String? = null
    var downloadUrl: String? = null
    var md5: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a plain Upgrade.
        if (other?.javaClass != javaClass) return false
        other as Upgrade
        if (availableVersion != other.availableVersion) return false
        if (downloadUrl != other.downloadUrl) return false
        if (md5 != other.md5) return false
        return true
    }

    /**
     * Built from the same three fields as equals, so equal offers always hash alike.
     */
    override fun hashCode(): Int {
        var result = availableVersion?.hashCode() ?: 0
        result = 31 * result + (downloadUrl?.hashCode() ?: 0)
        result = 31 * result + (md5?.hashCode() ?: 0)
        return result
    }
}
