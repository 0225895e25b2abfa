/*
 * Loads pages of Sentence from SentenceApi for Paging 3, using a String key for each month's
 * request.
 */
package sentence.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.genshin.api.SentenceApi
import io.belvinor.android.box.data.Sentence
import kotlinx.coroutines.rx2.await

class SentencePagingSource : PagingSource<String, Sentence>() {
    /**
     * Paging normally rejects a key it has already loaded. Here prevKey repeats the key just
     * loaded, so reuse must be allowed.
     */
    override val keyReuseSupported: Boolean
        get() = true

    override fun getRefreshKey(state: PagingState<String, Sentence>): String? {
        // Returning null makes every refresh restart from a null key instead of from near the last
        // viewed item.
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Sentence> {
        return try {
            val response = SentenceApi.getSentencesByMonth(params.key).await()
            // For example, loading key k returns the page with prevKey k, and nextKey set to the
            // response's loadMoreKey. A null loadMoreKey ends appending.
            LoadResult.Page(response.data, params.key, response.loadMoreKey)
        } catch (e: Throwable) {
            // Any failure from the request or await becomes an error result, which Paging reports
            // as a load error instead of throwing.
            LoadResult.Error(e)
        }
    }
}
