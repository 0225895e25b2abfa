/*
 * Fetches one month's sentences through SentenceApi and publishes the first one whose make time
 * matches into the shared SentenceViewModel state.
 */
package app.sentence

import app.genshin.api.SentenceApi
import kotlinx.coroutines.rx2.await

class SentenceByDateLoader(
    private val year: String,
    private val month: String,
    private val viewModel: SentenceViewModel,
) {

    suspend fun load() {
        val data =
            SentenceApi.getSentencesByMonth("$year-$month").await().data
        // Keep only the sentences whose make time matches the requested date
        val sublist = data.filter {
            it.hp_makettime.contains("$year-$month")
        }
        // If nothing matches, this is null, which clears any sentence shown before.
        val sentence = sublist.firstOrNull()
        viewModel.sentenceState.value = sentence
    }
}
