/*
 * Holds the access and refresh tokens for one client key. It loads them once from a per-client
 * SharedPreferences file into a concurrent map. TokenInterceptor writes this map and
 * TokenRefresher reads it.
 */
package app.token

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.ContextCompat
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import logging.ifNetLogger

/**
 * Token cache
 */
class TokenCache(
    context: Context,
    clientKey: String,
    token: TokenKeys,
) {

    /**
     * Points at the XML file behind the prefs below; the shown code uses it only to log whether it
     * exists and its size.
     */
    val prefsFile = File(ContextCompat.getDataDir(context),
        "shared_prefs/token_prefs_${clientKey}.xml"
    )
    val prefs: SharedPreferences = context.getSharedPreferences(
        "token_prefs_${clientKey}", Context.MODE_PRIVATE
    )
    val cache = ConcurrentHashMap<String, String>()
    val accessKey = token.accessKey
    val refreshKey = token.refreshKey

    init {
        ifNetLogger.info { "token cache init: ${clientKey}" }
        if (prefsFile.exists()) {
            ifNetLogger.info { "dump token prefs: ${prefsFile.length()}" }
        } else {
            ifNetLogger.info(PrefsMissingLog)
        }
        val access = prefs.getString(accessKey, null)
        val refresh: String? = prefs.getString(refreshKey, null)
        ifNetLogger.info { "access: ${access?.length}" }
        ifNetLogger.info { "refresh: ${refresh?.length}" }
        // ConcurrentHashMap rejects null values, so a missing token is stored as an empty string,
        // which readers treat as absent.
        cache[accessKey] = access ?: ""
        cache[refreshKey] = refresh ?: ""
        ifNetLogger.info { "tokens: ${cache.keys}" }
    }
}
