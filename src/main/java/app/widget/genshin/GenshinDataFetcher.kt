package app.widget.genshin

import app.http.ApiClient
import app.json.JsonHelper
import com.google.gson.JsonObject
import io.belvinor.android.box.data.GenshinDailyNote
import kotlinx.coroutines.rx2.await

/**
 * Fetches the real-time note (resin, commissions, realm currency, expeditions) of one game role
 * with the account cookie the login page stored, and reports the outcome through one of four
 * callbacks.
 */
class GenshinDataFetcher {

    /**
     * [role] is (uid, server region). The body's retcode decides the outcome: 0 hands the note to
     * [onNote]; the not-logged-in code asks for a login ([onLoginNeeded]); any other code passes the
     * server's message to [onError]. A request that fails outright (network, parse) calls
     * [onFailure]. Without a cookie no request is made and a login is asked for.
     */
    suspend fun getDailyNote(
        cookie: String?,
        role: Pair<String, String>,
        onNote: (GenshinDailyNote) -> Unit,
        onLoginNeeded: () -> Unit,
        onError: (String) -> Unit,
        onFailure: () -> Unit,
        international: Boolean,
        requestUid: String?,
    ) {
        if (cookie.isNullOrEmpty()) {
            onLoginNeeded()
            return
        }
        val result = runCatching {
            val request = ApiClient.createService(
                if (international) NOTE_URL_INTERNATIONAL else NOTE_URL,
                JsonObject::class,
            )
            request.addHeader("Cookie", cookie)
            request.addParam(requestUid ?: role.first, "role_id")
            request.addParam(role.second, "server")
            request.toObservable().firstOrError().await() as JsonObject
        }
        val body = result.getOrElse {
            onFailure()
            return
        }
        val message = body.get("message")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        when (body.get("retcode")?.takeIf { it.isJsonPrimitive }?.asInt) {
            0 -> {
                val note = JsonHelper.fromJson(body.get("data")?.toString(), GenshinDailyNote::class.java)
                if (note != null) onNote(note) else onError(message)
            }
            RETCODE_NOT_LOGGED_IN -> onLoginNeeded()
            else -> onError(message)
        }
    }

    private companion object {
        const val NOTE_URL = "https://api-takumi-record.mihoyo.com/game_record/app/genshin/api/dailyNote"
        const val NOTE_URL_INTERNATIONAL = "https://bbs-api-os.hoyolab.com/game_record/genshin/api/dailyNote"

        /** The record service's answer when the cookie no longer belongs to a signed-in account. */
        const val RETCODE_NOT_LOGGED_IN = 10001
    }
}
