/*
 * On each tab change, refreshes the selected page if it is already started, and logs a page view
 * for it when that page does not track itself.
 */
package app.album

import androidx.viewpager2.widget.ViewPager2
import app.analytics.trackPageView

class HomePageChangeCallback(private val fragment: AlbumMainFragment) : ViewPager2.OnPageChangeCallback() {

  override fun onPageSelected(position: Int) {
    val pageFragment = fragment.pagerAdapter?.getFragment(position)
    // A null adapter or a missing fragment fails this check too, so nothing runs.
    if (pageFragment?.isStarted == true) {
      pageFragment.refreshIfNeeded()
      if (!pageFragment.isTrackingEnabled()) {
        trackPageView(pageFragment, app.pager.PageEventHandlers.of(pageFragment))
      }
    }
  }
}
