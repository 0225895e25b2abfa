/*
 * Holds the fields of an HTTP cookie as plain mutable properties and turns them back into a
 * Set-Cookie style string. hasValue and isNotExpired let callers drop empty or stale cookies.
 * toString always writes name, value and path, and adds each other attribute only when its flag
 * says so.
 */
package io.belvinor.android.network.cookie

import androidx.annotation.Keep
import okhttp3.internal.UTC
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * see okhttp3.Cookie
 */
@Keep
class IfCookie {
    /**
     * Milliseconds since the epoch, compared with System.currentTimeMillis(). Long.MIN_VALUE is
     * written out as max-age=0 instead of a date.
     */
    var expiresAt: Long = 0
    var value: String? = null
    var name: String? = null
    var persistent: Boolean = false
    var hostOnly: Boolean = false
    var path: String? = null
    var httpOnly: Boolean = false
    var secure: Boolean = false
    var domain: String? = null

    fun hasValue(): Boolean = !value.isNullOrEmpty()

    fun isNotExpired(): Boolean {
        // Non-persistent cookies count as live whatever expiresAt holds. Only persistent ones are
        // checked against the clock.
        return !persistent || expiresAt > System.currentTimeMillis()
    }

    /**
     * Null fields are appended as the text "null": a name of "a" with a null value gives "a=null;
     * path=null" for a host-only, non-persistent cookie.
     */
    override fun toString(): String {
        val result = buildString {
            append(name)
            append('=')
            append(value)

            if (persistent) {
                if (expiresAt == Long.MIN_VALUE) {
                    append("; max-age=0")
                } else {
                    // A new formatter is built on every call, fixed to US locale and UTC, so the
                    // weekday and month names are English regardless of the device setting.
                    append("; expires=").append(
                        SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).apply {
                            isLenient = false
                            timeZone = UTC
                        }.format(Date(expiresAt))
                    )
                }
            }

            // Host-only cookies leave out the domain attribute. All others include it even when
            // domain is null.
            if (!hostOnly) {
                append("; domain=").append(domain)
            }

            append("; path=").append(path)

            if (secure) {
                append("; secure")
            }

            if (httpOnly) {
                append("; httponly")
            }
        }
        return result
    }

    companion object
}
