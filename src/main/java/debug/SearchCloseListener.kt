/*
 * On close, sends an empty query to the QueryFragment in layContainer, then collapses, clears and
 * unfocuses the search view; returning true replaces SearchView's own close handling.
 */
package debug

import androidx.appcompat.widget.SearchView
import io.belvinor.android.sdk.watcher.core.notification.DebugQueryActivity

class SearchCloseListener(
    private val searchView: SearchView,
    private val activity: DebugQueryActivity
) : SearchView.OnCloseListener {

    override fun onClose(): Boolean {
        (activity.supportFragmentManager.findFragmentById(com.box.picai.R.id.layContainer) as? QueryFragment)?.onQuerySubmitted("")
        with(searchView) {
            onActionViewCollapsed()
            setQuery("", false)
            clearFocus()
        }
        return true
    }
}
