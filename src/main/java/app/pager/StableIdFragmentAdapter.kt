/*
 * Adapter that uses each fragment's hashCode as its item ID, so ViewPager2 can match pages after
 * the list changes.
 */
package app.pager

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

/**
 * An implementation of [FragmentListAdapter] that returns stable IDs
 */
class StableIdFragmentAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentListAdapter(
    fm = fm,
    lifecycle = lifecycle
) {
    /**
     * Recomputed on each access, so it follows changes to fragmentList.
     */
    private val itemIds get() = fragmentList.map { it.hashCode().toLong() }

    override fun containsItem(itemId: Long): Boolean = itemIds.contains(itemId)

    override fun getItemId(position: Int): Long = fragmentList[position].hashCode().toLong()
}
