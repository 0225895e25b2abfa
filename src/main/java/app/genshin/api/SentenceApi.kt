package app.genshin.api

import app.http.ApiClient
import io.belvinor.android.box.data.SentenceResponse
import io.reactivex.Single

/**
 * Daily sentences of one month from the backend.
 */
object SentenceApi {
    /**
     * month is the key the callers page by (a "yyyy-MM" month, or a year); a null key asks for the
     * current month. Emits the first response as a Single, so callers can await it.
     */
    @JvmStatic
    fun getSentencesByMonth(month: String?): Single<SentenceResponse> =
        ApiClient.createService("/v1/widgets/sentence/get", SentenceResponse::class).apply {
            if (month != null) addParam(month, "month")
        }.toObservable()
            .map { it as SentenceResponse }
            .firstOrError()
}
