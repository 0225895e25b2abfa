/*
 * Shows and edits the shortcut widget's settings: a live preview, the weather city, the
 * health-code entry, the scan option, which app the pay, riding and route shortcuts open, and a
 * scheme-2 switch. BindingInflater builds the binding, getBindingCallback wires the toolbar, and
 * then setupUI fills the rows from ShortcutCache, OtherDataHelper and AppSettings. Each picker
 * writes its choice to those stores and calls BoxWidgetManager.updateWidgetsByType("shortcut"),
 * while refreshWidgetRemoteViews redraws the in-page preview. Choosing the second app option in a
 * picker forces the stored scheme-2 flag off, which is the same rule setupUI checks on entry.
 */
package app.settings

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import org.greenrobot.eventbus.Subscribe
import app.base.BaseBindingFragment
import app.config2.AppSettings
import app.config2.OtherDataHelper
import app.config2.ShortcutCache
import app.databinding.FragmentShortcutWidgetSettingBinding
import app.dialog2.PermissionDialogs
import app.json.JsonHelper
import app.task.SheetDialog
import app.util.setSpanText
import app.ui3.getDrawableOrThrow
import app.util.startFragHub
import app.widget.config.WidgetSettingFragment
import app.room.util.WidgetDatabase
import app.widget.shortcut.CommonShortcutWidget
import app.widget10.SettingsStore
import app.widget10.createSolidRoundedDrawable
import app.widget10.setOnSingleClickListener
import app.widget10.tintDrawable
import app.widget2.SearchResultHolder
import app.widget2.WidgetUpdateSpec
import app.widget6.BoxWidgetManager
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import com.github.iielse.switchbutton.SwitchView
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.data.SearchResult
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ShortcutSettingFragment :
    BaseBindingFragment<FragmentShortcutWidgetSettingBinding>() {

    /**
     * Holds the sheet opened by the most recent picker. Each picker overwrites it, and each item
     * listener dismisses the sheet through this field, so only the latest sheet is dismissed.
     */
    var pickerDialog: SheetDialog? = null

    override fun usesEventBus(): Boolean = true

    /**
     * Handles a city picked in the search screen. It shows the city's name, and a null result
     * leaves the label empty. It then redraws the preview and asks for a shortcut widget redraw
     * without naming a single appWidgetId.
     */
    @Subscribe
    fun onEvent(event: SearchResultHolder) {
        requireBinding().tvWeatherCity.text = event.searchResult?.name
        refreshWidgetRemoteViews()
        BoxWidgetManager.updateWidgetsByType("shortcut", appWidgetId = null)
    }

    /**
     * Only the in-page preview is redrawn here, and placed widgets are not touched.
     */
    @Subscribe
    fun onEvent(event: WidgetUpdateSpec) {
        refreshWidgetRemoteViews()
    }

    /**
     * Refetches the health-code config on every call. The preview is refreshed only once the
     * binding exists, because refreshWidgetRemoteViews reads the binding through requireBinding.
     */
    override fun subscribeToData(isSubscribed: Boolean) {
        super.subscribeToData(isSubscribed)
        OtherDataHelper.fetchHealthCodeConfig()
        if (isBindingInitialized) {
            refreshWidgetRemoteViews()
        }
    }

    /**
     * Hands out the single BindingInflater object instead of creating a new lambda each time.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentShortcutWidgetSettingBinding =
        BindingInflater

    private object BindingInflater :
        (LayoutInflater, ViewGroup?, Boolean) -> FragmentShortcutWidgetSettingBinding {

        /**
         * Inflates the layout detached and attaches it by hand when asked. It then looks up each
         * required child in a fixed order, and the first missing child ends the nested checks and
         * is reported by name. A container must be given when attachToRoot is true, or the !!
         * throws. The root must be a LinearLayout, or the cast at the end throws.
         */
        override fun invoke(
            inflater: LayoutInflater,
            container: ViewGroup?,
            attachToRoot: Boolean
        ): FragmentShortcutWidgetSettingBinding {
            // attachToRoot is false here, so inflate returns the layout's own root. The lookups
            // below search that root, and the binding wraps it.
            val layout = inflater.inflate(
                R.layout.fragment_shortcut_widget_setting,
                container,
                false
            )
            if (attachToRoot) {
                container!!.addView(layout)
            }

            // id of the view currently being looked up, reported if it is missing
            var missingId = R.id.layContent
            // Each successful lookup moves missingId to the next id before that id is tried.
            // Example: if layContent and layHealthCode are found but layPayApp is not, missingId
            // still holds R.id.layPayApp when the branches fall through, and that name goes into
            // the exception.
            val contentLayout = ViewBindings.findChildViewById<NestedScrollView>(
                layout,
                R.id.layContent
            )
            if (contentLayout != null) {
                missingId = R.id.layHealthCode
                val healthCodeLayout = ViewBindings.findChildViewById<ConstraintLayout>(
                    layout,
                    R.id.layHealthCode
                )
                if (healthCodeLayout != null) {
                    missingId = R.id.layPayApp
                    val payAppLayout = ViewBindings.findChildViewById<ConstraintLayout>(
                        layout,
                        R.id.layPayApp
                    )
                    if (payAppLayout != null) {
                        missingId = R.id.layRidingApp
                        val ridingAppLayout = ViewBindings.findChildViewById<ConstraintLayout>(
                            layout,
                            R.id.layRidingApp
                        )
                        if (ridingAppLayout != null) {
                            missingId = R.id.layRouteApp
                            val routeAppLayout = ViewBindings.findChildViewById<ConstraintLayout>(
                                layout,
                                R.id.layRouteApp
                            )
                            if (routeAppLayout != null) {
                                missingId = R.id.layScanApp
                                val scanAppLayout = ViewBindings.findChildViewById<ConstraintLayout>(
                                    layout,
                                    R.id.layScanApp
                                )
                                if (scanAppLayout != null) {
                                    missingId = R.id.layShortcutScheme
                                    val shortcutSchemeLayout =
                                        ViewBindings.findChildViewById<ConstraintLayout>(
                                            layout,
                                            R.id.layShortcutScheme
                                        )
                                    if (shortcutSchemeLayout != null) {
                                        missingId = R.id.layWeatherCity
                                        val weatherCityLayout =
                                            ViewBindings.findChildViewById<ConstraintLayout>(
                                                layout,
                                                R.id.layWeatherCity
                                            )
                                        if (weatherCityLayout != null) {
                                            missingId = R.id.layWidgetEdit
                                            val widgetEditLayout =
                                                ViewBindings.findChildViewById<ConstraintLayout>(
                                                    layout,
                                                    R.id.layWidgetEdit
                                                )
                                            if (widgetEditLayout != null) {
                                                missingId = R.id.layWidgetPreview4x2
                                                val previewLayout =
                                                    ViewBindings.findChildViewById<FrameLayout>(
                                                        layout,
                                                        R.id.layWidgetPreview4x2
                                                    )
                                                if (previewLayout != null) {
                                                    missingId = R.id.shortcutScheme2Switch
                                                    val shortcutSchemeSwitch =
                                                        ViewBindings.findChildViewById<SwitchView>(
                                                            layout,
                                                            R.id.shortcutScheme2Switch
                                                        )
                                                    if (shortcutSchemeSwitch != null) {
                                                        missingId = R.id.toolbar
                                                        val toolbar =
                                                            ViewBindings.findChildViewById<Toolbar>(
                                                                layout,
                                                                R.id.toolbar
                                                            )
                                                        if (toolbar != null) {
                                                            missingId = R.id.tvEdit
                                                            val tvEdit =
                                                                ViewBindings.findChildViewById<TextView>(
                                                                    layout,
                                                                    R.id.tvEdit
                                                                )
                                                            if (tvEdit != null) {
                                                                missingId = R.id.tvHealthCodeCity
                                                                val tvHealthCodeCity =
                                                                    ViewBindings.findChildViewById<TextView>(
                                                                        layout,
                                                                        R.id.tvHealthCodeCity
                                                                    )
                                                                if (tvHealthCodeCity != null) {
                                                                    missingId = R.id.tvHealthCodeTitle
                                                                    val tvHealthCodeTitle =
                                                                        ViewBindings.findChildViewById<TextView>(
                                                                            layout,
                                                                            R.id.tvHealthCodeTitle
                                                                        )
                                                                    if (tvHealthCodeTitle != null) {
                                                                        missingId = R.id.tvPayApp
                                                                        val tvPayApp =
                                                                            ViewBindings.findChildViewById<TextView>(
                                                                                layout,
                                                                                R.id.tvPayApp
                                                                            )
                                                                        if (tvPayApp != null) {
                                                                            missingId = R.id.tvRidingApp
                                                                            val tvRidingApp =
                                                                                ViewBindings.findChildViewById<TextView>(
                                                                                    layout,
                                                                                    R.id.tvRidingApp
                                                                                )
                                                                            if (tvRidingApp != null) {
                                                                                missingId = R.id.tvRouteApp
                                                                                val tvRouteApp =
                                                                                    ViewBindings.findChildViewById<TextView>(
                                                                                        layout,
                                                                                        R.id.tvRouteApp
                                                                                    )
                                                                                if (tvRouteApp != null) {
                                                                                    missingId = R.id.tvSave
                                                                                    val tvSave =
                                                                                        ViewBindings.findChildViewById<TextView>(
                                                                                            layout,
                                                                                            R.id.tvSave
                                                                                        )
                                                                                    if (tvSave != null) {
                                                                                        missingId = R.id.tvScanApp
                                                                                        val tvScanApp =
                                                                                            ViewBindings.findChildViewById<TextView>(
                                                                                                layout,
                                                                                                R.id.tvScanApp
                                                                                            )
                                                                                        if (tvScanApp != null) {
                                                                                            missingId = R.id.tvShortcutScheme
                                                                                            val tvShortcutScheme =
                                                                                                ViewBindings.findChildViewById<TextView>(
                                                                                                    layout,
                                                                                                    R.id.tvShortcutScheme
                                                                                                )
                                                                                            if (tvShortcutScheme != null) {
                                                                                                missingId = R.id.tvToolbarTitle
                                                                                                val tvToolbarTitle =
                                                                                                    ViewBindings.findChildViewById<TextView>(
                                                                                                        layout,
                                                                                                        R.id.tvToolbarTitle
                                                                                                    )
                                                                                                if (tvToolbarTitle != null) {
                                                                                                    missingId = R.id.tvWeatherCity
                                                                                                    val tvWeatherCity =
                                                                                                        ViewBindings.findChildViewById<TextView>(
                                                                                                            layout,
                                                                                                            R.id.tvWeatherCity
                                                                                                        )
                                                                                                    if (tvWeatherCity != null) {
                                                                                                        missingId = R.id.tvWeatherCityTitle
                                                                                                        val tvWeatherCityTitle =
                                                                                                            ViewBindings.findChildViewById<TextView>(
                                                                                                                layout,
                                                                                                                R.id.tvWeatherCityTitle
                                                                                                            )
                                                                                                        if (tvWeatherCityTitle != null) {
                                                                                                            // All lookups succeeded. The arguments follow the
                                                                                                            // order of the binding's constructor, and many share
                                                                                                            // the TextView type, so reordering them would attach
                                                                                                            // views to the wrong fields without a compile error.
                                                                                                            return FragmentShortcutWidgetSettingBinding(
                                                                                                                layout as LinearLayout,
                                                                                                                contentLayout,
                                                                                                                healthCodeLayout,
                                                                                                                payAppLayout,
                                                                                                                ridingAppLayout,
                                                                                                                routeAppLayout,
                                                                                                                scanAppLayout,
                                                                                                                weatherCityLayout,
                                                                                                                widgetEditLayout,
                                                                                                                previewLayout,
                                                                                                                shortcutSchemeSwitch,
                                                                                                                toolbar,
                                                                                                                tvHealthCodeCity,
                                                                                                                tvPayApp,
                                                                                                                tvRidingApp,
                                                                                                                tvRouteApp,
                                                                                                                tvScanApp,
                                                                                                                tvShortcutScheme,
                                                                                                                tvWeatherCity
                                                                                                            )
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after a lookup returned null. getResourceName turns the numeric id into
            // its package:type/name form for the message.
            val resourceName = layout.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }

    /**
     * Runs with the binding as receiver after inflation. The back arrow is tinted black and
     * finishes the hosting activity, and does nothing once activity is null. After that come the
     * config fetch, the preview refresh and the row setup, in that order.
     */
    override fun getBindingCallback(): FragmentShortcutWidgetSettingBinding.() -> Unit = {
        toolbar.apply {
            navigationIcon =
                getDrawableOrThrow(R.drawable.ic_navbar_back, rootContext).tintDrawable(Color.BLACK)
            setNavigationOnClickListener {
                // activity is null once the fragment is detached, and then the tap does nothing.
                activity?.finish()
            }
        }
        OtherDataHelper.fetchHealthCodeConfig()
        refreshWidgetRemoteViews()
        setupUI()
    }

    /** 设置UI */
    private fun FragmentShortcutWidgetSettingBinding.setupUI() {
        // The edit row opens the widget editing page, and openSettingPanel decides whether this
        // widget's ids go along.
        layWidgetEdit.setOnSingleClickListener {
            openSettingPanel()
        }
        // Builds two bullet lines. The bullets carry no style, and each text part is set to size
        // 14 in light_brown.
        tvShortcutScheme.setSpanText {
            appendText("• ", null)
            appendText("网络受限地区使用默认跳转（全国大部分地区）\n") {
                textSize = 14
                color = rootContext.getColor(R.color.light_brown)
            }
            appendText("• ", null)
            appendText("使用网络最优方式跳转") {
                textSize = 14
                color = rootContext.getColor(R.color.light_brown)
            }
        }
        val result = OtherDataHelper.loadHealthCodeResult()
        // The in-memory ShortcutCache value wins, and the stored AppSettings value is read only
        // when the cache is null.
        val useAlipay = ShortcutCache.cachedPayUseAlipay
            ?: AppSettings.SHORTCUT_PAY_USE_ALIPAY.get()
        // 方案二仅在全部使用支付宝且扫码为默认选项时保留，否则关闭
        var modified = true
        // A null health-code result counts as allowed, the same as one whose isAlipay() is true.
        // Each != false check treats null, meaning never chosen, as the alipay choice. Example:
        // result null, scanOption.id 0, useAlipay null, ridingUseAlipay true and routeUseAlipay
        // null give modified = false. Setting only routeUseAlipay to false flips modified to true.
        if ((result == null || result.isAlipay()) && OtherDataHelper.scanOption.id == 0 &&
            useAlipay != false && OtherDataHelper.ridingUseAlipay != false &&
            OtherDataHelper.routeUseAlipay != false
        ) {
            modified = false
        }
        // When scheme 2 is not allowed, the stored flag is cleared and placed widgets are redrawn
        // on every setupUI call, even if the flag was already false.
        if (modified) {
            SettingsStore.kvLazy.putStoredValueAsync("key_shortcut_scheme_2", false)
            BoxWidgetManager.updateWidgetsByType("shortcut", appWidgetId = null)
        }
        shortcutScheme2Switch.apply {
            // The switch is open only when scheme 2 is allowed and the stored flag is true. The
            // stored value goes through as Boolean, so a non-Boolean under that key throws here.
            isOpened = !modified && (SettingsStore.kvLazy.getStoredValue(
                false,
                "key_shortcut_scheme_2"
            ) as Boolean)
            setOnClickListener {
                // The click target is cast so that its isOpened state can be read.
                it as SwitchView
                // The switch's new state is stored, and the widgets are redrawn.
                SettingsStore.kvLazy.putStoredValueAsync(
                    "key_shortcut_scheme_2",
                    it.isOpened
                )
                BoxWidgetManager.updateWidgetsByType(
                    "shortcut",
                    appWidgetId = null
                )
            }
        }
        // Uses the cached search result first, and otherwise the city parsed from the stored JSON.
        // When both give nothing, the label is empty.
        tvWeatherCity.text = (ShortcutCache.searchResult
            ?: JsonHelper.fromJson<SearchResult>(AppSettings.SHORTCUT_WEATHER_CITY_JSON.get()))?.name.orEmpty()
        // The city search (EditWithSearchFragment) posts the picked city back as SearchResultHolder.
        layWeatherCity.setOnSingleClickListener(WeatherCityClickHandler(this@ShortcutSettingFragment, this))
        // Reads the health-code result again instead of reusing result from above, and shows an
        // empty label when there is none.
        tvHealthCodeCity.text = OtherDataHelper.loadHealthCodeResult()?.showText().orEmpty()
        // The health-code sheet, then the app the picked code opens in.
        val binding = this
        layHealthCode.setOnSingleClickListener {
            // Runs in lifecycleScope, so the flow is cancelled with the fragment's lifecycle
            // instead of outliving it.
            lifecycleScope.launch { shortcutSettingCoroutine(this@ShortcutSettingFragment, binding) }
        }
        layContent.background = createSolidRoundedDrawable(R.color.white, 20f, 0f)
        // Shows the current scan option's label. Tapping the row opens ShortcutDialogFragment.
        tvScanApp.text = OtherDataHelper.scanOption.label
        layScanApp.setOnSingleClickListener {
            clickForPickingServiceSheetDialog()
        }
        // Only an explicit false shows the second label. A null, meaning no choice yet, shows the
        // first, which matches the != false rule above. The riding and route rows below use the
        // same mapping.
        tvPayApp.text = if (useAlipay == false) "微信" else "支付宝"
        layPayApp.setOnSingleClickListener {
            // The pay row goes to clickForShortcutPicking, the riding row to clickForPicking2 and
            // the route row to clickForPicking, so the method names do not follow the rows.
            clickForShortcutPicking()
        }
        val useAlipayForRiding = OtherDataHelper.ridingUseAlipay
        tvRidingApp.text = if (useAlipayForRiding == false) "微信" else "支付宝"
        layRidingApp.setOnSingleClickListener {
            clickForPicking2()
        }
        val routeUseAlipay = OtherDataHelper.routeUseAlipay
        tvRouteApp.text = if (routeUseAlipay != false) "支付宝" else "微信"
        layRouteApp.setOnSingleClickListener {
            clickForPicking()
        }
    }

    private fun FragmentShortcutWidgetSettingBinding.clickForPickingServiceSheetDialog() {
        // Shown through childFragmentManager with no tag, so the dialog belongs to this fragment's
        // lifecycle.
        ShortcutDialogFragment().show(childFragmentManager, null)
    }

    private fun FragmentShortcutWidgetSettingBinding.clickForPickingService(block: () -> Unit) {
        block()
    }

    /**
     * Route picker. Position 0 is the first label and position 1 the second. Picking 1 clears the
     * stored scheme-2 flag and closes the switch, which keeps setupUI's rule. Picking 0 leaves the
     * switch as it is. The choice is then cached, persisted, pushed to placed widgets and
     * confirmed with a toast.
     */
    private fun FragmentShortcutWidgetSettingBinding.clickForPicking() {
        pickerDialog = PermissionDialogs.showItemListDialog(rootContext,
            listOf("支付宝", "微信"),
            "请选择",
            maxSheetHeight = 0.3F,
            onItemListener = { pos: Int ->
                pickerDialog?.dismiss()
                if (pos == 1) {
                    SettingsStore.kvLazy.putStoredValueAsync(
                        "key_shortcut_scheme_2",
                        false
                    )
                    // Closes the visible switch as well, because the stored flag alone does not
                    // change the switch already on screen.
                    shortcutScheme2Switch.isOpened = false
                }
                ShortcutCache.cachedRouteUseAlipay = pos == 0
                if (ShortcutCache.cachedRouteUseAlipay != null) {
                    // Persists the cached Boolean under SHORTCUT_ROUTE_USE_ALIPAY, which setupUI
                    // does not read for the route row.
                    AppSettings.SHORTCUT_ROUTE_USE_ALIPAY.set(ShortcutCache.cachedRouteUseAlipay!!)
                } else {
                    AppSettings.SHORTCUT_ROUTE_USE_ALIPAY.delete()
                }
                tvRouteApp.text = if (pos == 0) "支付宝" else "微信"
                BoxWidgetManager.updateWidgetsByType("shortcut", appWidgetId = null)
                ToastUtils.showShort("设置成功😆")
            }
        )
    }

    /**
     * Riding picker, with the same flow as the route picker. The choice goes to
     * OtherDataHelper.ridingUseAlipay and SHORTCUT_RIDING_USE_ALIPAY, and placed widgets are
     * redrawn before the label changes.
     */
    private fun FragmentShortcutWidgetSettingBinding.clickForPicking2() {
        pickerDialog = PermissionDialogs.showItemListDialog(rootContext,
            listOf("支付宝", "微信"),
            "请选择",
            maxSheetHeight = 0.3F, onItemListener = { pos: Int ->
                pickerDialog?.dismiss()
                if (pos == 1) {
                    SettingsStore.kvLazy.putStoredValueAsync(
                        "key_shortcut_scheme_2",
                        false
                    )
                    shortcutScheme2Switch.isOpened = false
                }
                OtherDataHelper.ridingUseAlipay = pos == 0
                AppSettings.SHORTCUT_RIDING_USE_ALIPAY.set(pos == 0)
                BoxWidgetManager.updateWidgetsByType("shortcut", appWidgetId = null)
                tvRidingApp.text = if (pos == 0) {
                    "支付宝"
                } else {
                    "微信"
                }
                ToastUtils.showShort("设置成功😆")
            }
        )
    }

    /**
     * Pay picker, with the same flow. The choice is stored in ShortcutCache.cachedPayUseAlipay,
     * which setupUI reads ahead of SHORTCUT_PAY_USE_ALIPAY, and also in that setting.
     */
    private fun FragmentShortcutWidgetSettingBinding.clickForShortcutPicking() {
        pickerDialog = PermissionDialogs.showItemListDialog(rootContext,
            listOf("支付宝", "微信"),
            "请选择",
            maxSheetHeight = 0.3F,
            onItemListener = { pos: Int ->
                pickerDialog?.dismiss()
                if (pos == 1) {
                    SettingsStore.kvLazy.putStoredValueAsync(
                        "key_shortcut_scheme_2",
                        false
                    )
                    shortcutScheme2Switch.isOpened = false
                }
                ShortcutCache.cachedPayUseAlipay = pos == 0
                AppSettings.SHORTCUT_PAY_USE_ALIPAY.set(ShortcutCache.cachedPayUseAlipay!!)
                BoxWidgetManager.updateWidgetsByType("shortcut", appWidgetId = null)
                tvPayApp.text = if (pos == 0) {
                    "支付宝"
                } else {
                    "微信"
                }
                ToastUtils.showShort("设置成功😆")
            }
        )
    }

    /**
     * Opens the health-code entrance using the tapped view's context.
     */
    private fun FragmentShortcutWidgetSettingBinding.clickForOpeningHealthCodeWebFragment(it: View) {
        HealthCodeEntranceOpenActionx.openHealthCodeEntrance(it.context)
    }

    /**
     * Starts WidgetSettingFragment through startFragHub with an empty bundle, so unlike
     * openSettingPanel it passes no widget id or type.
     */
    private fun FragmentShortcutWidgetSettingBinding.clickForOpeningWidgetSettingFragment(it: View) {
        it.context.startFragHub<WidgetSettingFragment>(
            bundleOf()
        )
    }

    /** 打开小组件编辑页面 */
    private fun openSettingPanel() {
        // Looks up the placed widget row by widgetId, using -1 when widgetId is null. A missing
        // row, or any sortOrder other than -1, sends id, type, family and widget id. A row whose
        // sortOrder is -1 gets only type and family. Example: widgetId 7 with sortOrder 2 passes
        // all four keys, and with sortOrder -1 only two.
        val context = rootContext
        val desktopWidget = WidgetDatabase.getInstance(context).database.desktopWidgetDao()
            .findByAppWidgetId(widgetId ?: -1)
        val data = if (desktopWidget == null || (desktopWidget.sortOrder != -1)) {
            bundleOf(
                "id" to itemId,
                "widget_type" to "shortcut",
                "widget_family" to "medium",
                "widget_id" to widgetId
            )
        } else {
            bundleOf(
                "widget_type" to "shortcut",
                "widget_family" to "medium"
            )
        }
        // The intent targets FragHubActivity. The fragment class goes under fragment_hub, and the
        // keys chosen above are merged into the same bundle.
        val intent = Intent(context, FragHubActivity::class.java)
        val args = bundleOf("fragment_hub" to WidgetSettingFragment::class.java)
        args.putAll(data)
        androidx.constraintlayout.compose.h_2.a(intent, args, context, intent, intent)
    }

    /**
     * Builds a RemoteViews from the shortcut widget layout and lets CommonShortcutWidget fill it
     * as a preview for widgetId, using 0 when widgetId is null. It then inflates the result into
     * layWidgetPreview4x2. MainScope() creates a fresh scope on each call that is not tied to the
     * fragment, so the binding must still exist when the block runs, or requireBinding fails.
     */
    fun refreshWidgetRemoteViews() {
        MainScope().launch {
            val remoteViews =
                RemoteViews(rootContext.applicationContext.packageName, R.layout.app_widget_shortcut)
            val context = rootContext.applicationContext
            CommonShortcutWidget(context).onRequestPreview(
                remoteViews,
                widgetId ?: 0
            )
            // Old preview views are removed first, so repeated refreshes replace the preview
            // instead of stacking copies.
            requireBinding().layWidgetPreview4x2.removeAllViewsInLayout()
            // apply inflates the filled RemoteViews with the container as parent. If it yields
            // null the block stops, and the container stays empty because it was cleared above.
            val view = remoteViews.apply(rootContext.applicationContext, requireBinding().layWidgetPreview4x2) ?: return@launch
            requireBinding().layWidgetPreview4x2.addView(view)
        }
    }
}
