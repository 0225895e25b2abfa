/*
 * Hosts a single BaseFragment, chosen by a subclass's createFragment() or by a Class stored in the
 * "fragment_hub" intent extra, inside the lay_container of a shared layout. The intent callback
 * fills `fragment` and records notification clicks; onCreateHook, applyWindowStyle, getPageName
 * and onBackPressed all read that field, so it must be set before they run or they fall back to
 * doing nothing or defaults. New intents are forwarded to an added BaseBindingFragment, and
 * advance-setting screens start a widget service on every resume.
 */
package io.belvinor.android.box.base

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

import app.analytics.Tracker
import app.widget10.setOnSingleClickListener
import app.databinding.FragHubBinding
import app.analytics.events.ContentNameEvent
import app.pager.BaseFragment
import logging.LogTag
import logging.logMessage
import app.base.BaseBindingFragment
import app.window.StatusBarUtil
import com.ralrero.picai.proto.PageName
import views.takeIfVisible
import views.updateMargin
import app.widget6.WidgetHelper

import com.box.picai.R
import com.google.android.material.appbar.AppBarLayout

import io.belvinor.android.box.ui.AdvanceSettingActivity

open class FragHubActivity : BaseActivity() {

  /**
   * Class read from the intent; used only when createFragment() returns null.
   */
  var fragmentClass: Class<out BaseFragment>? = null

  var fragment: BaseFragment? = null

  final override fun getLayoutId(): Int? {
    return R.layout.activity_fragment
  }

  final override fun getPageName(): PageName = fragment?.getPageName() ?: PageName.PAGE_NAME_UNSPECIFIED

  /**
   * Built by hand on first access from the first child of the content view. The four required
   * children are checked in the order appBarLayout, lay_container, toolbar, tvRight, and the first
   * missing one throws a NullPointerException naming its resource.
   */
  val binding: FragHubBinding by lazy {
    val viewToBind: View =
      (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!
    val appBarLayout = ViewBindings.findChildViewById<View>(viewToBind, R.id.appBarLayout)
    if (appBarLayout != null) {
      val layContainer = ViewBindings.findChildViewById<View>(viewToBind, R.id.lay_container)
      if (layContainer != null) {
        val toolbar = ViewBindings.findChildViewById<View>(viewToBind, R.id.toolbar)
        if (toolbar != null) {
          val tvRight = ViewBindings.findChildViewById<View>(viewToBind, R.id.tvRight)
          if (tvRight != null) {
            FragHubBinding(
              viewToBind as ConstraintLayout,
              appBarLayout as AppBarLayout,
              layContainer as FrameLayout,
              toolbar as Toolbar,
              tvRight as TextView
            )
          } else {
            throw NullPointerException("Missing required view with ID: ${viewToBind.resources.getResourceName(R.id.tvRight)}")
          }
        } else {
          throw NullPointerException("Missing required view with ID: ${viewToBind.resources.getResourceName(R.id.toolbar)}")
        }
      } else {
        throw NullPointerException("Missing required view with ID: ${viewToBind.resources.getResourceName(R.id.lay_container)}")
      }
    } else {
      throw NullPointerException("Missing required view with ID: ${viewToBind.resources.getResourceName(R.id.appBarLayout)}")
    }
  }

  /**
   * True for AdvanceSettingActivity and its subclasses; subclasses may override it to opt in or
   * out.
   */
  open fun isAdvanceSetting(): Boolean = this is AdvanceSettingActivity

  @Suppress("UNCHECKED_CAST")
  override fun getIntentCallback(): Intent.() -> Unit {
    return {
      // `as?` leaves fragmentClass null when the extra is absent or is not a Class.
      fragmentClass = getSerializableExtra("fragment_hub") as? Class<out BaseFragment>

      // A subclass's own fragment wins; the reflective instance from the extra is only the
      // fallback.
      fragment = createFragment()
      if (fragment == null) {
        fragment = fragmentClass?.newInstance()
      }

      // finish() does not leave this lambda, so the notification tracking below still runs even
      // when no fragment was found.
      if (fragment == null) {
        logMessage(LogTag.DEFAULT, "RgFragHubActivity cant find fragment !! \nClass: [$fragmentClass] ")
        finish()
      }

      // 收集 notification 点击数据
      val isTrackNotiClick = getBooleanExtra("track_noti_click", false)
      // A missing title is reported as an empty content name.
      val trackNotiClickTitle = getStringExtra("track_noti_click_title") ?: ""
      if (isTrackNotiClick) {
        Tracker.trackEvent(
          "noti_click", ContentNameEvent(trackNotiClickTitle)
        )
      }
    }
  }

  /**
   * Returns null here, so the intent extra decides the fragment unless a subclass overrides this.
   */
  open fun createFragment(): BaseFragment? {
    return null
  }

  override fun onCreateHook(savedInstanceState: Bundle?) {
    binding.toolbar.setNavigationIcon(R.drawable.ic_navbar_back)
    binding.toolbar.setNavigationOnClickListener { finish() }
    // With no fragment, nothing is added and the screen keeps only its toolbar.
    fragment?.let { frag ->
      if (savedInstanceState == null) {
        frag.arguments = intent.extras
        supportFragmentManager.beginTransaction()
          .replace(R.id.lay_container, frag)
          .runOnCommit {
            configureToolbar(frag)
          }
          .commit()
      } else {
        configureToolbar(frag)
      }
    }
  }

  fun configureToolbar(frag: BaseFragment) {
    // No toolbar title is supplied, so the app bar is hidden
    val title = ""
    if (title.isNotEmpty()) {
      binding.toolbar.title = ""
      binding.layContainer.let {
        val mainLayContainer =
          window.findViewById<View>(R.id.action_bar_container)
        var mainActionBarHeight = mainLayContainer?.measuredHeight ?: 0
        if (mainActionBarHeight == 0) {
          val sizeAttr = TypedValue()
          theme.resolveAttribute(android.R.attr.actionBarSize, sizeAttr, true)
          mainActionBarHeight =
            TypedValue.complexToDimensionPixelSize(sizeAttr.data, resources.displayMetrics)
        }
        it.updateMargin(top = mainActionBarHeight)
      }

      binding.appBarLayout.visibility = View.VISIBLE

      binding.tvRight.takeIfVisible {
        "".isNotEmpty()
      }?.apply {
        text = ""
        setTextColor(ContextCompat.getColor(frag.requireContext(), R.color.black))
        setOnSingleClickListener {
          // The right toolbar button has no action
        }
      }
    } else {
      // The branch taken with the empty title: the app bar is removed from layout.
      binding.appBarLayout.visibility = View.GONE
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    (fragment as? BaseBindingFragment<*>)?.let { bundleFrag ->
      if (bundleFrag.isAdded) {
        // An intent without extras is passed as an empty Bundle, so the handler never gets null;
        // the fragment then subscribes to its data again.
        bundleFrag.getBundleHandler()(intent.extras ?: Bundle())
        bundleFrag.subscribeToData(true)
      }
    }
  }

  final override fun onResume() {
    super.onResume()
    // Runs on every resume, not just the first, for screens where isAdvanceSetting() is true.
    if (isAdvanceSetting()) {
      WidgetHelper.startService(this)
    }
  }

  open fun onInitialize() {}

  final override fun applyWindowStyle() {
    // Marker-host fragments get a transparent status bar; every other case gets an opaque white
    // one, drawn by the app instead of translucent.
    if (fragment?.isMarkerHost() == true) {
      StatusBarUtil.setTransparentStatusBar(this)
    } else {
      window.apply {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        statusBarColor = Color.WHITE
      }
    }
    // Applied in both branches after the colour is set.
    StatusBarUtil.setLightStatusBar(this, true)
  }

  override fun onBackPressed() {
    // When the added fragment's allowsBackNavigation() returns true, the press is consumed here
    // and the activity is not closed.
    if (fragment?.isAdded == true && fragment?.allowsBackNavigation() == true) {
      return
    }
    super.onBackPressed()
  }
}
