package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * An implementation of [FragmentStateAdapter] that manages its own internal list.
 * The [getFragment] function will return the fragment at the position, or null
 */
@Suppress("LeakingThis")
open class FragmentListAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    // store a list of cached fragments
    val fragmentList: ArrayList<BaseFragment> = ArrayList()

    /**
     * Returns the fragment at the provided index
     */
    fun getFragment(position: Int): BaseFragment? {
        // Returns null when position is out of range, unlike createFragment, which throws.
        return fragmentList.getOrNull(index = position)
    }

    final override fun createFragment(position: Int): Fragment {
        // Hands out the stored instance itself, so each list entry is returned as is rather than
        // recreated.
        return fragmentList[position]
    }

    final override fun getItemCount(): Int {
        // The count tracks the list directly, so callers must notify the adapter after changing
        // fragmentList.
        return fragmentList.size
    }
}
