/*
 * Shows a two-page album screen: a ViewPager2 with a publish page and a photo page, tabs titled
 * from string resources, a back arrow that closes the activity, and a more button that opens
 * profile editing. The binding callback sets everything up in one pass: status-bar padding,
 * toolbar, user fetch, pager adapter, tab mediator, page-change callback and shared-album widget
 * update. The adapter is also kept in pagerAdapter so getPageName and HomePageChangeCallback can
 * find the current page fragment. Event-bus handlers jump to the photo tab on EmptyEvent and close
 * the activity on RefreshEvent.
 */
package app.album

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ralrero.picai.proto.PageName
import app.base.BaseBindingFragment
import app.widget10.setOnSingleClickListener
import app.widget10.tintDrawable
import app.pager.FragmentListAdapter
import app.profile.UserFetchConsumer
import app.ui3.getDrawableOrThrow
import app.user.UserRepository
import app.widget6.BoxWidgetManager
import app.window.StatusBarUtil
import app.window.setLightStatusBar
import camera.EmptyEvent
import camera.RefreshEvent
import com.box.picai.R
import com.google.android.material.tabs.TabLayoutMediator
import io.belvinor.android.box.databinding.FragmentAlbumMainBinding
import org.greenrobot.eventbus.Subscribe

class AlbumMainFragment : BaseBindingFragment<FragmentAlbumMainBinding>() {

  /**
   * The order must match fragmentList, because TabLayoutMediator reads a title by page position.
   * It is lazy because getString needs the fragment to be attached.
   */
  val tabTitles: List<String> by lazy {
    listOf(getString(R.string.album_main_title_publish), getString(R.string.album_main_title_photo))
  }
  private val viewModel: UserRepository by viewModels()
  /**
   * Stays null until the binding callback runs, so every reader goes through a safe call.
   */
  var pagerAdapter: FragmentListAdapter? = null

  override fun getBundleHandler(): Bundle.() -> Unit = { super.getBundleHandler().invoke(this) }

  override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAlbumMainBinding = FragmentAlbumMainBinding::inflate

  override fun getBindingCallback(): FragmentAlbumMainBinding.() -> Unit = {
      with(root) {
        // status bar padding
        val p = StatusBarUtil.getStatusBarHeight(rootContext)
        // Only the top padding is replaced, by the status bar height, so the content starts below
        // the status bar and the other sides stay as laid out.
        setPadding(paddingLeft, p, paddingRight, paddingBottom)
      }
      requireActivity().setLightStatusBar(false)
      with(toolbar) {
        navigationIcon = getDrawableOrThrow(R.drawable.ic_navbar_back, rootContext)
          .tintDrawable(Color.WHITE)
        setNavigationOnClickListener { _ -> finishActivity() }
      }
      addDisposable(viewModel.fetchUser().subscribe(UserFetchConsumer(2)))
      ivMore.setOnSingleClickListener(EditProfileClickListener(this@AlbumMainFragment))
      // start setup pager
      pager.adapter = FragmentListAdapter(
        childFragmentManager,
        lifecycle
      ).apply {
        // This list fixes the page positions: 0 is the publish page and 1 is the photo page.
        // onEvent(EmptyEvent) depends on position 1.
        fragmentList.addAll(
          listOf(
            AlbumPublishFragment2(),
            AlbumPhotosFragment()
          )
        )
        // Assigned inside apply, before the callback is registered, so HomePageChangeCallback can
        // already resolve pages.
        pagerAdapter = this
        // With two pages this is 1, so the page that is not shown is kept alive next to the shown
        // one.
        pager.offscreenPageLimit = itemCount - 1
      }
      TabLayoutMediator(tabLayout, pager) { tab, position ->
        tab.text = tabTitles[position]
      }.attach()
      pager.registerOnPageChangeCallback(HomePageChangeCallback(this@AlbumMainFragment))
      BoxWidgetManager.updateSharedAlbumWidgets(false)
    }

  @Subscribe
  fun onEvent(event: EmptyEvent) {
    // Switches to the photo page without the smooth-scroll animation.
    requireBinding().pager.setCurrentItem(1, false)
  }

  /**
   * The shown page's name; the default one until the pager has been set up in bindingCallback.
   */
  override fun getPageName(): PageName = pagerAdapter?.getFragment(requireBinding().pager.currentItem)?.getPageName() ?: super.getPageName()

  @Subscribe
  fun onEvent(event: RefreshEvent) {
    finishActivity()
  }

  override fun isTrackingEnabled(): Boolean = false

  override fun isMarkerHost(): Boolean = true

  override fun usesEventBus(): Boolean = true

}
