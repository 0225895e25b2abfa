/*
 * Hosts two pages, Pic2PicFragment and SettingsFragment, in a ViewPager2 that users cannot swipe,
 * driven by a TabLayout of custom icon tabs. Incoming arguments pass through getBundleHandler,
 * which stores them and forwards them to the first page once the adapter exists. A non-empty
 * "home_main_tab_type" makes subscribeToData reselect the first tab. Selecting a tab moves the
 * pager, posts TabSelectedEvent and resets the top padding. This fragment's handler for that event
 * may then show a widget upgrade sheet. Page changes post DismissSplashEvent, which this
 * fragment's handler turns into a light status bar.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseBindingFragment
import app.task.SheetDialog
import app.dialog2.ConfigWidgetUpgradeDialogLambda
import app.dialog2.DismissDialogLambda2
import app.dialog2.DismissDialogLambda5
import app.dialog2.DismissWeakDialogLambda
import app.base.ArgsInitializer
import app.explore.handler.GuideFlow
import app.util.logDebug
import app.widget10.AppHelper
import com.ralrero.picai.proto.PageName
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import app.pager.FragmentListAdapter
import app.settings.SettingsFragment
import app.tabs.TabUnselectListener
import app.widget10.ChannelResolver
import app.widget10.CpuInfoReader
import app.widget10.SettingsStore
import app.widget6.BoxWidgetManager
import app.window.StatusBarUtil
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import com.google.android.material.tabs.TabLayout
import io.belvinor.android.box.databinding.FragmentHomeBinding
import io.belvinor.android.box.databinding.TabMainBinding
import io.belvinor.android.box.ui.dialog.WidgetUpgradeDialogView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeFragment : BaseBindingFragment<FragmentHomeBinding>() {

    /**
     * The last bundle seen by the bundle handler; the binding callback reads it to pick the start
     * tab.
     */
    private var savedArgs: Bundle? = null

    /**
     * True for three seconds after a back press that the current page did not handle.
     */
    private var exitPending = false

    /**
     * The requested tab type, or empty when none was passed; it is set only by the bundle handler.
     */
    private lateinit var page: String
    /**
     * The first (AI) tab, assigned in the binding callback; every tab selection in this class
     * targets it.
     */
    private lateinit var tabTools: TabLayout.Tab
    /**
     * Stays null until the binding callback runs, so earlier calls through it do nothing.
     */
    private var pagerAdapter: FragmentListAdapter? = null

    /**
     * Runs ArgsInitializer on the bundle, keeps the bundle and reads the tab type. It then hands
     * the same bundle to page 0's own handler, but only if the adapter has been built.
     */
    override fun getBundleHandler(): Bundle.() -> Unit = {
        val args = this
        ArgsInitializer(this@HomeFragment).invoke(args)
        savedArgs = args
        page = args.getString("home_main_tab_type", "")
        logDebug { "MainFragment: HomeFragment#initData=$savedArgs" }
        pagerAdapter?.fragmentList
            ?.getOrNull(0)
            ?.getBundleHandler()
            ?.invoke(args)
    }

    private val pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            // Refreshes the newly shown page only when it is both added and started, so a page
            // that is not yet ready is skipped.
            override fun onPageSelected(position: Int) {
                logDebug { "MainFragment: viewPager#onPageSelected" }
                EventBus.getDefault().post(DismissSplashEvent())
                pagerAdapter?.getFragment(position)?.takeIf {
                    it.isAdded && it.isStarted
                }?.apply {
                    refreshIfNeeded()
                    // Untracked pages (the web page) get the dark-icon status bar again.
                    if (!isTrackingEnabled()) {
                        activity?.let { StatusBarUtil.setLightStatusBar(it, true) }
                    }
                }
            }
        }

    /**
     * The getter builds a new listener on each read; it is read once, in the binding callback.
     */
    private val tabSelectedListener
        get() = object : TabUnselectListener() {
            // Reselecting a tab forces its page to reload (force = true).
            override fun onTabReselected(tab: TabLayout.Tab) {
                pagerAdapter?.getFragment(tab.position)?.takeIf {
                    it.isAdded
                }?.subscribeToData(true)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Jumps without animation; with swiping disabled, the tabs are the only
                // user-driven way to change pages.
                binding.viewPager.setCurrentItem(tab.position, false)
                // A switch of tab is when the home screen may offer the widget upgrade dialog.
                EventBus.getDefault().post(TabSelectedEvent())
                // Only the first tab keeps its content below the status bar.
                binding.root.apply {
                    // Example: position 0 gets the system status_bar_height dimen in pixels, or 0
                    // if that resource is missing; position 1 always gets 0.
                    val top = if (tab.position == 0) {
                        val pageContext = rootContext
                        val identifier = pageContext.resources.getIdentifier("status_bar_height", "dimen", "android")
                        if (identifier > 0) pageContext.resources.getDimensionPixelSize(identifier) else 0
                    } else {
                        0
                    }
                    setPadding(paddingLeft, top, paddingRight, paddingBottom)
                }
            }
        }

    /**
     * The current page is asked first, and if it handles back, nothing else happens. Otherwise the
     * first press shows a toast and sets exitPending, and a second press while it is set starts
     * the home intent. True is always returned, so the host never handles back itself.
     */
    override fun allowsBackNavigation(): Boolean {
        // A second back press within three seconds leaves to the launcher.
        val allowsBackNavigation =
            pagerAdapter?.getFragment(binding.viewPager.currentItem)
                ?.allowsBackNavigation() == true
        if (!allowsBackNavigation) {
            if (exitPending) {
                startActivity(Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_HOME)
                })
            } else {
                exitPending = true
                ToastUtils.showShort(getString(R.string.toast_string_exit_home))
                // The reset runs on GlobalScope, so it is not cancelled with the fragment.
                GlobalScope.launch {
                    delay(3_000L)
                    exitPending = false
                }
            }
        }
        return true
    }

    /**
     * Acts only when a tab type was passed: it selects the first tab and refreshes page 0 without
     * forcing. The force argument is not used.
     */
    override fun subscribeToData(force: Boolean) {
        logDebug { "MainFragment: HomeFragment#refresh=$savedArgs" }
        // Swallows the failure thrown when page or tabTools is read before it has been
        // initialized.
        runCatching {
            if (page.isNotEmpty()) {
                binding.tabLayout.selectTab(tabTools)
                pagerAdapter?.fragmentList?.getOrNull(0)?.subscribeToData(false)
            }
        }
    }

    /**
     * HomeGuideFlow carries the HomeFragmentDelegate marker that identifies the home screen's own
     * guide flow.
     */
    override fun createLoadingHelper(): GuideFlow {
        return HomeGuideFlow(requireActivity())
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentHomeBinding =
        FragmentHomeBinding::inflate

    override fun getBindingCallback(): FragmentHomeBinding.() -> Unit = {
            // Pad the content below the status bar.
            binding.root.apply {
                val pageContext = rootContext
                val identifier = pageContext.resources.getIdentifier("status_bar_height", "dimen", "android")
                val statusBarHeightCompat = if (identifier > 0) pageContext.resources.getDimensionPixelSize(identifier) else 0
                setPadding(paddingLeft, statusBarHeightCompat, paddingRight, paddingBottom)
            }
            val pagerAdapter = FragmentListAdapter(childFragmentManager, lifecycle)
            pagerAdapter.fragmentList.addAll(listOf(
                Pic2PicFragment(),
                SettingsFragment()
            ))
            viewPager.adapter = pagerAdapter
            viewPager.offscreenPageLimit = pagerAdapter.itemCount - 1
            viewPager.isUserInputEnabled = false
            this@HomeFragment.pagerAdapter = pagerAdapter
            viewPager.registerOnPageChangeCallback(pageChangeCallback)
            binding.tabLayout.apply {
                // Clears any existing tabs so that only the two added below remain.
                removeAllTabs()
                val aiTab = newTab()
                val aiTabView = View.inflate(context, R.layout.tab_main, null)
                val aiTabBinding = TabMainBinding.bind(aiTabView)
                // A state list: the unselected art by default and the TAB_ICON_MAP art while the
                // tab is selected.
                val aiIcon = this@HomeFragment.tabIconDrawable(R.drawable.ic_tab_ai_unselected)
                val aiName = aiTabView.context.getString(R.string.tab_name_ai)
                aiTabBinding.ivIcon.setImageDrawable(aiIcon)
                aiTabBinding.tvName.text = aiName
                aiTab.customView = aiTabView
                addTab(aiTab)
                tabTools = aiTab
                val settingTab = newTab()
                val settingTabView = View.inflate(context, R.layout.tab_main, null)
                val settingTabBinding = TabMainBinding.bind(settingTabView)
                val settingIcon = this@HomeFragment.tabIconDrawable(R.drawable.ic_tab_mine_unselected)
                val settingName = settingTabView.context.getString(R.string.tab_name_setting)
                settingTabBinding.ivIcon.setImageDrawable(settingIcon)
                settingTabBinding.tvName.text = settingName
                settingTab.customView = settingTabView
                addTab(settingTab)
                // addTab already selected the first tab before this listener existed. So the
                // selectTab calls below, which target that same tab, reach onTabReselected and
                // force page 0 to reload.
                addOnTabSelectedListener(tabSelectedListener)
                // All branches select tabTools. They differ only in clearing the "first to AI"
                // flag once the app is no longer recently installed.
                if (savedArgs?.getString("home_main_tab_type").orEmpty().isNotEmpty()) {
                    binding.tabLayout.selectTab(tabTools)
                } else {
                    if (SettingsStore.get(true, "key_home_page_first_to_ai")) {
                        if (!AppHelper.isRecentlyInstalled(context)) {
                            SettingsStore.put("key_home_page_first_to_ai", false)
                            binding.tabLayout.selectTab(tabTools)
                            return@apply
                        }
                    }
                    binding.tabLayout.selectTab(tabTools)
                }
            }
        }

    /**
     * Only outside Google Play builds: builds the widget list (the extended list on MIUI) and
     * shows the upgrade sheet if any entry has a widget.
     */
    @Subscribe
    fun onEvent(event: TabSelectedEvent) {
        if (isAdded) {
            if (!ChannelResolver.isGooglePlay()) {
                val context = rootContext
                val boxWidgetList = if (CpuInfoReader.isMiui()) {
                    BoxWidgetManager.createExtendedWidgets(context)
                } else {
                    BoxWidgetManager.createWidgets(context)
                }
                if (boxWidgetList.any {
                        it.hasWidget()
                    }) {
                    // The ref is given to the dismiss action before the dialog exists and is only
                    // filled after show(), so until then it holds null.
                    val dialogRef = Ref.ObjectRef<SheetDialog?>()
                    val dismissAction = DismissWeakDialogLambda(dialogRef)
                    val dialogView = WidgetUpgradeDialogView(context)
                    val configure = ConfigWidgetUpgradeDialogLambda(dialogView, dismissAction)
                    val builder = SheetDialog.Builder()
                    configure.invoke(builder)
                    val updateDialog = SheetDialog(context, builder)
                    dialogView.confirmClickListener = DismissDialogLambda2(updateDialog)
                    dialogView.closeClickListener = DismissDialogLambda5(updateDialog)
                    updateDialog.show()
                    dialogRef.element = updateDialog
                }
            }
        }
    }

    override fun getPageName(): PageName {
        // Before the binding exists, no page can be asked, so the fragment's own page name is
        // used.
        val current = if (isBindingInitialized) pagerAdapter?.getFragment(binding.viewPager.currentItem) else null
        return current?.getPageName() ?: super.getPageName()
    }

    @Subscribe
    fun onEvent(event: TabSelectedEvent2) {
        // Only logs, on the tab layout's next message-queue pass.
        val tabLayout: View = binding.tabLayout
        tabLayout.post {
            logDebug { "TabSelectedEvent 1" }
        }
    }

    @Subscribe
    fun onEvent(event: DismissSplashEvent) {
        // A page change posts DismissSplashEvent, so every page switch ends here with a light
        // status bar.
        StatusBarUtil.setLightStatusBar(requireActivity(), true)
    }

    @Subscribe
    fun onEvent(event: ShowSplashEvent) {
        // The opposite of the DismissSplashEvent handler: passes false to setLightStatusBar.
        StatusBarUtil.setLightStatusBar(requireActivity(), false)
    }

    @Subscribe
    fun onEvent(event: TabRefreshEvent) {
        // Ignore.
    }


    /** The home screen's own guide flow; the start-up guide is not shown for it. */
    private class HomeGuideFlow(activity: FragmentActivity) : GuideFlow(activity), HomeFragmentDelegate

    /** A tab icon that shows its selected art while the tab is selected. */
    private fun tabIconDrawable(unselectedRes: Int): Drawable {
        val context = requireContext()
        // Without a mapping, both states use the unselected art.
        val selectedRes = TAB_ICON_MAP[unselectedRes] ?: unselectedRes
        return StateListDrawable().apply {
            // The selected state must come before the empty set, because StateListDrawable uses
            // the first matching entry and the empty set matches every state.
            addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(context, selectedRes))
            addState(intArrayOf(), ContextCompat.getDrawable(context, unselectedRes))
        }
    }
}

/** Marks the guide flow the home screen runs itself; the start-up guide is not shown for it. */
interface HomeFragmentDelegate
