/*
 * Writes a search result into its row text.
 */
package search

import io.belvinor.android.box.data.SearchResult
import io.belvinor.android.box.databinding.ListItemSearchBinding

internal class SearchResultBinder(
    val result: SearchResult
) : (ListItemSearchBinding) -> Unit {
    override fun invoke(binding: ListItemSearchBinding) {
        // Empty parts are dropped before joining with a full-width comma: a name "A" with location
        // "" shows "A", and "A" with "B" shows "A，B".
        binding.secondText.text = listOf(result.name, result.location)
            .filter { it.isNotEmpty() }.joinToString("，")
    }
}
