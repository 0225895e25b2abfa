/*
 * Shows one page per registered shortcut item in a ViewPager and keeps a title view and item
 * visibility in step with the selected page. A local broadcast with action "intent_notify_cell",
 * registered at construction, calls refresh. Refresh has each item build its view against the
 * pager, rebuilds the page and title lists in registry order and rebinds the adapter. Selecting a
 * page sets the title from titleList and makes only the item at that index visible, so pageViews,
 * titleList and the registry order must stay index-aligned.
 */
package app.shortcut

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.util.PageUtils
import com.box.picai.R

class CellPagerController(view: View) {

  private val title: TextView = view.findViewById(R.id.tvTitle)

  val refreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
      refresh()
    }
  }

  /**
   * Filled by refresh in registry order; the adapter reads pages from here by position.
   */
  private val pageViews = ArrayList<View>()
  private val titleList = ArrayList<CharSequence>()

  private val adapter = object : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
      container.removeView(pageViews[position])
    }

    override fun getCount(): Int {
      return pageViews.size
    }

    override fun getItemPosition(`object`: Any): Int {
      return super.getItemPosition(`object`)
    }

    // Returns the view itself as the page key, which the identity check in isViewFromObject
    // depends on.
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      container.addView(pageViews[position])
      return pageViews[position]
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
      return view === o
    }
  }

  private val onCellSelected: (Int) -> Unit = { position ->
    AppGlobals.ShortcutRegistry
        .shortcutItems
        .forEachIndexed { index, item ->
          item.setVisible(position == index)
        }
  }

  private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
      title.text = titleList[position]
      onCellSelected(position)
    }
  }
  private val pager: ViewPager = view.findViewById(R.id.layContainerCell)
  val broadcastManager: LocalBroadcastManager

  init {
    pager.addOnPageChangeListener(pageChangeListener)

    val context = view.context
    broadcastManager = LocalBroadcastManager.getInstance(context)
    broadcastManager.registerReceiver(refreshReceiver, IntentFilter("intent_notify_cell"))
  }

  fun refresh() {
    titleList.clear()
    pageViews.clear()
    for (shortcutItem in AppGlobals.ShortcutRegistry.shortcutItems) {
      shortcutItem.createView(pager)

      pageViews.add(shortcutItem.rootView)
      titleList.add(shortcutItem.title())
    }

    pager.offscreenPageLimit = adapter.count
    pager.adapter = adapter

    val n = PageUtils.clamp(adapter.count - 1, 0, 1)
    pager.currentItem = n
    // Called directly so the title and visibility match the start page even when setting
    // currentItem fires no page change.
    pageChangeListener.onPageSelected(n)
  }
}
