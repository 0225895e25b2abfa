/*
 * Holds the currently selected sentence as Compose state and a paged stream of sentences cached
 * for the ViewModel's lifetime.
 */
package app.sentence

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import io.belvinor.android.box.data.Sentence
import kotlinx.coroutines.flow.Flow
import sentence.paging.SentencePagingSource

class SentenceViewModel : ViewModel() {
    val sentenceState: MutableState<Sentence?> = mutableStateOf(null)

    /**
     * Pager calls this each time it needs a fresh SentencePagingSource, for example after
     * invalidation.
     */
    private object PagingSourceFactory : () -> SentencePagingSource {
        override fun invoke(): SentencePagingSource {
            return SentencePagingSource()
        }
    }

    /**
     * cachedIn(viewModelScope) lets collectors share the loaded pages while the ViewModel is
     * alive, instead of reloading them.
     */
    var pagingData: Flow<PagingData<Sentence>> =
        Pager(PagingConfig(pageSize = 20), pagingSourceFactory = PagingSourceFactory)
            .flow
            .cachedIn(viewModelScope)
}
