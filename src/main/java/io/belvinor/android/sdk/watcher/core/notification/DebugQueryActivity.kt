/*
 * Hosts a debug query screen. The fragment class named in the intent is created and placed in
 * layContainer, the toolbar title is taken from that fragment once the transaction commits, and an
 * action-bar search field is wired to listeners holding this activity.
 */
package io.belvinor.android.sdk.watcher.core.notification

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import debug.QueryFragment
import debug.QueryTextListener
import debug.SearchCloseListener
import com.box.picai.R

class DebugQueryActivity : AppCompatActivity() {

    private var searchView: SearchView? = null
    private var fragment: QueryFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debug_activity_query)

        // The "frg" extra must be a QueryFragment subclass with a no-arg constructor; otherwise
        // the activity finishes before the toolbar is set up.
        val cls = intent.getSerializableExtra("frg") as? Class<out QueryFragment>
        fragment = cls?.newInstance()
            ?: return run { finish() }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        fragment?.let {
            // runOnCommit runs after the replace is applied, so the title is read from an attached
            // fragment.
            supportFragmentManager.beginTransaction()
                .replace(R.id.layContainer, it)
                .runOnCommit(ToolbarTitleUpdater(it, this))
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val searchItem = menu.add("搜索")
        searchView = SearchView(this)
        searchItem.actionView = searchView
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        // Both listeners receive this activity.
        searchView?.run {
            setOnQueryTextListener(QueryTextListener(this@DebugQueryActivity))
            setOnCloseListener(SearchCloseListener(this, this@DebugQueryActivity))
        }

        return super.onCreateOptionsMenu(menu)
    }

    companion object {

        const val DEFAULT_INDEX = 0

    }
}
