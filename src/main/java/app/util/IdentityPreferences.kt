package app.util

import android.content.SharedPreferences

/**
 * The "identity" preferences (uuid, last crashing identifier-SDK version, log upload watermark).
 * Set by the start-up chain before first use.
 */
object IdentityPreferences {
    lateinit var sp: SharedPreferences
}

typealias AppPrefs = IdentityPreferences
