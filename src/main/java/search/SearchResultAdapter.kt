/*
 * Adapter for the search result list: each row is created by ListItemSearchInflater and filled by
 * a SearchResultBinder that is built for that row's item.
 */
package search

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.SimpleBindingAdapter
import io.belvinor.android.box.binding.SimpleBindingViewHolder
import io.belvinor.android.box.data.SearchResult
import io.belvinor.android.box.databinding.ListItemSearchBinding
import com.chad.library.adapter.base.module.LoadMoreModule

class SearchResultAdapter :
    SimpleBindingAdapter<SearchResult, ListItemSearchBinding>(), LoadMoreModule {

    override fun createBinding(): (LayoutInflater, ViewGroup?, Boolean) -> ListItemSearchBinding =
        ListItemSearchInflater

    override fun update(item: SearchResult, helper: SimpleBindingViewHolder<ListItemSearchBinding>): (ListItemSearchBinding.() -> Unit) {
        // A new binder is made for each update, and it holds only the item it was built for.
        return SearchResultBinder(item)
    }
}
