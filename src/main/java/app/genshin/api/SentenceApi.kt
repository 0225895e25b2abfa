package app.genshin.api

import app.http.ApiClient
import io.belvinor.android.box.data.SentenceResponse
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Daily sentences of one month from the backend.
 */
object SentenceApi {
    /**
     * month is the "yyyy-MM" key the callers page by; a null key asks for the current month. The
     * response's loadMoreKey is set to the month before (ResultMapper), so paging walks backwards.
     * Emits the first response as a Single, so callers can await it.
     */
    @JvmStatic
    fun getSentencesByMonth(month: String?): Single<SentenceResponse> {
        val key = month ?: SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(Date())
        return ApiClient.createService("/v1/widgets/sentence/get", SentenceResponse::class).apply {
            addParam(key, "month")
        }.toObservable()
            .map { ResultMapper(key, 0).apply(it) as SentenceResponse }
            .firstOrError()
    }
}
