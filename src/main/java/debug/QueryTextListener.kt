/*
 * Forwards a submitted search to the QueryFragment in layContainer, if one is there; returning
 * true marks the submit as handled, while text changes return false and get default handling.
 */
package debug

import androidx.appcompat.widget.SearchView
import io.belvinor.android.sdk.watcher.core.notification.DebugQueryActivity

class QueryTextListener(private val activity: DebugQueryActivity) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String): Boolean {
        (activity.supportFragmentManager.findFragmentById(com.box.picai.R.id.layContainer) as? QueryFragment)?.onQuerySubmitted(query)
        return true
    }

    override fun onQueryTextChange(query: String): Boolean {
        return false
    }
}
