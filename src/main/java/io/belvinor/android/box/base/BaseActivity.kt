/*
 * Base activity that wraps its context with the app locale and a fixed theme, then runs a set
 * onCreate sequence that subclasses shape through overridable hooks. onCreate sets isReady,
 * installs the optional layout, runs the subclass intent callback, records widget launch data,
 * styles the window and calls onCreateHook. Only HomeActivity then reads widget data and shows the
 * guide flow. onStart tracks a page view only for ShortcutHistoryPriceActivity, and getPageName
 * defaults to the unspecified page.
 */
package io.belvinor.android.box.base

import app.analytics.NoOpEventBuilderHandler
import app.analytics.PageProvider
import app.analytics.Tracker
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import com.box.picai.R
import app.analytics.events.ContentUrlEvent
import app.explore.handler.GuideFlow
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.main.HomeActivity
import io.belvinor.android.box.ui.ShortcutHistoryPriceActivity
import app.locale.LocaleUtil
import com.ralrero.picai.proto.PageName
import app.window.StatusBarUtil
import app.ui3.allowFullscreenCutout

/**
 * Activity 基类，规定了具体 Activity 的生命周期
 */
@SuppressLint("Registered")
@StabilityInferred(parameters = 0)
open class BaseActivity : AppCompatActivity(), PageProvider {

  /**
   * Runs in onCreate with the launch intent as receiver, after the content view is set and before
   * the widget extras are read; the default does nothing.
   */
  open fun getIntentCallback(): Intent.() -> Unit = {}

  /**
   * 如果是从 Widget 跳转而来的，此值为 Widget 的 id，否则为 -1
   */
  var widgetId: Int = -1

  var isReady: Boolean = false

  var widgetData: ExploreItemData<ExploreItemDefaultEntry>? = null

  open fun createGuideDialog(): GuideFlow{
    return object : GuideFlow(this) {}
  }

  private class ThemedContext(private val baseContext: Context) :
    ContextThemeWrapper(baseContext, R.style.Theme_AppCompat_Empty) {

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
      // Copies the locale-adjusted base configuration into the override before applying it, so the
      // override ends up matching that configuration.
      overrideConfiguration?.setTo(baseContext.resources.configuration)
      super.applyOverrideConfiguration(overrideConfiguration)
    }
  }

  final override fun attachBaseContext(newBase: Context) {
    // If applying the locale or building the themed wrapper throws, the activity attaches the
    // unwrapped context instead.
    runCatching {
      val context = LocaleUtil.applyLocale(newBase)
      val themedContext = ThemedContext(context)
      super.attachBaseContext(themedContext)
    }.getOrElse {
      super.attachBaseContext(newBase)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    allowFullscreenCutout()
    super.onCreate(savedInstanceState)
    // From this point AppLifecycle.findTopActivity may return this activity.
    isReady = true
    // A null layout id skips setContentView, leaving the subclass to set its own content.
    getLayoutId()?.let(::setContentView)

    // 处理需要提前设置的 intent
    getIntentCallback()(intent)

    // 记录 Widget 的点击事件
    intent?.getStringExtra("widget_track_name")?.let {
      Tracker.trackEvent("open_app_from_widget", ContentUrlEvent(it))
    }

    // Stays -1 when the launch intent carries no widget_id extra.
    widgetId = intent.getIntExtra("widget_id", -1)

    applyWindowStyle()
    // Runs after the window style is applied and before the home-only guide flow.
    onCreateHook(savedInstanceState)

    if (isHomeActivity()) {
      intent.getBooleanExtra("show_widget_add_tutorial_if_need_is_from_miui", false)
      widgetData = intent.getParcelableExtra("widget_data")

      val guideFlow = createGuideDialog()
      guideFlow.showGuide()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
  }

  override fun onStart() {
    super.onStart()
    if (isShortcutHistoryActivity()) {
      Tracker.trackPageView(this, NoOpEventBuilderHandler)
    }
  }

  /**
   * 设置状态栏以及 Activity 窗口样式
   */
  open fun applyWindowStyle() {
    StatusBarUtil.setStatusBarColor(this, Color.WHITE)
    StatusBarUtil.setLightStatusBar(this, true)
  }

  open fun onCreateHook(savedInstanceState: Bundle?) {}

  /**
   * 为 true 时读取 Widget 数据并展示引导
   */
  open fun isHomeActivity(): Boolean {
    return this is HomeActivity
  }

  open fun isShortcutHistoryActivity(): Boolean {
    return this is ShortcutHistoryPriceActivity
  }

  /**
   * 子类需要重写这个方法来指定自己的页面 id，对应的 PageName 参考类：[PageName]
   */
  override fun getPageName(): PageName {
    return PageName.PAGE_NAME_UNSPECIFIED
  }

  @LayoutRes
  open fun getLayoutId(): Int? = null
}
