/*
 * Tab listener with empty callbacks; subclasses may override select and reselect, but unselect
 * stays final and empty.
 */
package app.tabs

import com.google.android.material.tabs.TabLayout

open class TabUnselectListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {

    }

    final override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
