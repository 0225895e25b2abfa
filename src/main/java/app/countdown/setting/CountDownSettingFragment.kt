/*
 * Configures a countdown home-screen widget: the user picks events, a theme and a font color, sees
 * a rendered preview and then saves or updates the widget. getBundleHandler runs first; it loads a
 * stored widget row when itemId is not -1, and otherwise picks the first stored events or inserts
 * default ones. getBindingCallback then wires the adapters and buttons. Every change to theme,
 * color or event selection calls renderPreview, which draws an offscreen view into a bitmap for
 * the preview ImageView. dateHelper holds the chosen theme and color, and countDownEventIds holds
 * the selected ids; both are shared by the preview and the save path, while isMultiple picks the
 * medium multi-event or small single-event layout.
 */
package app.countdown.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.base.BaseBindingFragment
import app.core.AppHolder
import app.data.CountDownEventDbData
import app.data.CountDownWidgetDbData
import app.explore.state.ExploreStateViewModel
import app.util.formatDaysSince
import app.room.util.WidgetDatabase
import app.ui3.colorOf
import app.ui3.dipToPixels
import app.widget.countdown.CountDownDateHelper
import app.widget10.AppHelper
import app.widget10.BitmapUtils
import app.widget10.DISPLAY_DATE_FORMAT
import app.widget10.EVENT_DATE_FORMAT
import app.widget10.LayoutDefaults
import app.widget10.applyIntentFlags
import app.widget10.createBorderDrawable
import app.widget10.createSolidRoundedDrawable
import app.widget10.setOnSingleClickListener
import app.widget6.BoxWidgetManager
import com.box.picai.R
import countdown.ui.ColorAdapter
import countdown.ui.ThemeAdapter
import io.belvinor.android.box.databinding.FragmentCountDownSettingBinding
import io.belvinor.android.box.databinding.LayoutSingleCountDownDayBinding
import io.belvinor.android.box.ui.countdown.CountDownEventActivity
import io.belvinor.android.box.ui.countdown.CountDownEventItem
import java.util.Calendar

class CountDownSettingFragment : BaseBindingFragment<FragmentCountDownSettingBinding>() {

    /**
     * Lazy because requireContext() only works once the fragment is attached. Its themeType and
     * cachedColor are the working settings that the adapters, the preview and the save step all
     * read and write.
     */
    val dateHelper: CountDownDateHelper by lazy {
        CountDownDateHelper(requireContext())
    }

    private val viewModel by viewModels<ExploreStateViewModel>()

    /**
     * lateinit: getBundleHandler checks whether themeSelectorAdapter is initialized to tell if the
     * views have already been set up.
     */
    lateinit var themeSelectorAdapter: ThemeAdapter
    lateinit var fontColorSelectorAdapter: ColorAdapter

    /**
     * Stays null until getBundleHandler or the picker result sets it; renderPreview dereferences
     * it with !!, so it must be set before any preview is drawn.
     */
    var countDownEventIds: IntArray? = null

    // 是否为多组件（刷新数据时需要）
    var isMultiple = false

    /**
     * Registered as a property initializer, because the Activity Result API needs registration
     * before the fragment is started. It sends the current ids to CountDownEventActivity and
     * receives the new selection.
     */
    val eventPickerLauncher: ActivityResultLauncher<IntArray> =
        registerForActivityResult(
            object : ActivityResultContract<IntArray, IntArray?>() {
                override fun createIntent(context: Context, input: IntArray): Intent {
                    val intent = Intent(context, CountDownEventActivity::class.java)
                    intent.putExtra("widget_count_down_selected", input)
                    // Passes the layout mode so the picker knows whether more than one event may
                    // be chosen.
                    intent.putExtra("widget_count_down_is_multiple", isMultiple)
                    applyIntentFlags(context, intent)
                    return intent
                }

                override fun parseResult(resultCode: Int, intent: Intent?): IntArray? {
                    // Yields null on cancel or when the extra is missing, so the callback leaves
                    // the previous selection untouched.
                    return intent?.takeIf { resultCode == Activity.RESULT_OK }
                        ?.getIntArrayExtra("widget_count_down_selected")
                }
            }
        ) { selected ->
            if (selected != null) {
                countDownEventIds = selected
                // The new selection replaces the old one completely and is drawn right away.
                renderPreview(requireBinding())
            }
        }

    // 切换保存按钮与加载状态
    private fun setSaveEnabled(enabled: Boolean) {
        // tvConfirm uses isInvisible rather than isVisible, so the label keeps its space while the
        // loading view shows and the button does not change size.
        with(requireBinding()) {
            layBottom.isEnabled = enabled
            loadingView.isVisible = !enabled
            tvConfirm.isInvisible = !enabled
        }
    }

    override fun getBundleHandler(): Bundle.() -> Unit {
        // The base handler reads the common arguments (item data, widget id, item id) first.
        val readArgs = super.getBundleHandler()
        return {
            // The base handler must run first; itemId and itemData read below come from it.
            readArgs.invoke(this)
            val db = WidgetDatabase.getInstance(requireContext()).database
            // 判断是否为多事件
            val widgetInfo: CountDownWidgetDbData? = db.countDownWidgetDao().findById(itemId)
            // Medium if either the stored row or the incoming item says so, so a widget being
            // created takes its layout from itemData alone.
            isMultiple =
                widgetInfo?.family == "medium" || itemData?.widgetFamily == "medium"
            if (itemId != -1) {
                // ID有效 编辑组件
                val widgetData: CountDownWidgetDbData? = widgetInfo
                // Stored color and theme go into the helper before the adapters are built, so they
                // open on the saved choices; null fields are passed through unchanged.
                dateHelper.cachedColor = widgetData?.fontColor
                dateHelper.themeType = widgetData?.theme
                // A row with no values yields an empty array, not null, so renderPreview gets an
                // empty id list.
                countDownEventIds = (widgetData?.values ?: emptyList()).toIntArray()
                if (this@CountDownSettingFragment::themeSelectorAdapter.isInitialized) {
                    // When the arguments arrive after the views were built, the whole binding
                    // setup runs again so the adapters and preview show the loaded settings.
                    getBindingCallback().invoke(requireBinding())
                }
            } else {
                // ID无效 新建组件
                val availableEvents = db.countDownEventDao().getAll()
                // A new widget with an empty event table gets three seeded events, so the preview
                // always has something to show.
                if (availableEvents.isNullOrEmpty()) {
                    // 没有事件时先插入默认事件
                    val multiple = isMultiple
                    val appDb = WidgetDatabase.getInstance(AppHolder.context).database
                    val eventIds = ArrayList<Int>()
                    eventIds.add(
                        appDb.countDownEventDao().insert(
                            CountDownEventDbData(
                                "\u8ddd\u79bb\u5468\u672b", "2022-02-19", "\u6bcf\u5468\u91cd\u590d",
                                "mode_negative"
                            )
                        ).toInt()
                    )
                    eventIds.add(
                        appDb.countDownEventDao().insert(
                            CountDownEventDbData(
                                "\u4eca\u5e74\u5269\u4f59", "2023-01-01", "\u6bcf\u5e74\u91cd\u590d",
                                "mode_negative"
                            )
                        ).toInt()
                    )
                    eventIds.add(
                        appDb.countDownEventDao().insert(
                            CountDownEventDbData(
                                "\u5728\u4e00\u8d77\u5df2\u7ecf", "2021-08-12", "", "mode_positive"
                            )
                        ).toInt()
                    )
                    // With insert ids 7, 8, 9, medium mode selects [7, 8, 9] and small mode
                    // selects only [7].
                    countDownEventIds = if (multiple) {
                        eventIds.take(3).sorted().toIntArray()
                    } else {
                        eventIds.take(1).toIntArray()
                    }
                } else {
                    // The first events in getAll order are used; for stored ids 5, 2, 9, 4, medium
                    // mode takes 5, 2, 9 and sorts them to [2, 5, 9], while small mode takes [5].
                    if (isMultiple) {
                        val eventIds = availableEvents.take(3).map { it.eventId }
                        countDownEventIds = eventIds.sorted().toIntArray()
                    } else {
                        val eventIds = availableEvents.take(1).map { it.eventId }
                        countDownEventIds = eventIds.toIntArray()
                    }
                }
            }
        }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentCountDownSettingBinding =
        FragmentCountDownSettingBinding::inflate

    override fun getBindingCallback(): FragmentCountDownSettingBinding.() -> Unit = {
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
            layCountDownMultiple.isVisible = isMultiple
            layCountDownSingle.isVisible = !isMultiple
            val selectedColor = dateHelper.getColor(isMultiple)
            val themeType = dateHelper.getThemeType()
            themeSelectorAdapter = ThemeAdapter(themeType) { theme ->
                dateHelper.themeType = theme
                // Each adapter callback stores the choice in dateHelper first, because
                // renderPreview reads the theme and color from there.
                renderPreview(this)
            }
            countDownThemeSelector.adapter = themeSelectorAdapter

            fontColorSelectorAdapter = ColorAdapter(selectedColor) { color ->
                dateHelper.cachedColor = color
                renderPreview(this)
            }
            countDownFontColorSelector.adapter = fontColorSelectorAdapter
            renderPreview(this)

            scrollView.background = createSolidRoundedDrawable(R.color.white, 20f, 0f)
            flChooseEvent.background = createBorderDrawable(R.color.color_F2F2F2, 12f)
            flChooseEvent.setOnSingleClickListener {
                // The picker opens with the current selection; nothing happens while no ids are
                // set.
                countDownEventIds?.let { eventPickerLauncher.launch(it) }
            }
            tvConfirm.text = getString(
                if (itemId != -1) R.string.common_widget_setting_update
                else R.string.common_widget_setting_save
            )
            layBottom.background = createBorderDrawable(R.color.color_FFD66B, 12f)
            layBottom.setOnSingleClickListener {
                // The button is disabled while the database work runs and enabled again just
                // before the screen closes.
                setSaveEnabled(false)
                val selectedSize = when (isMultiple) {
                    true -> "medium"
                    else -> "small"
                }
                // A missing selection is saved as an empty array.
                val values = countDownEventIds ?: intArrayOf()
                if (itemId == -1) {
                    // The new row's id goes with the widget the launcher is asked to place.
                    itemData?.let {
                        // Nothing is stored or placed when itemData is null, but the screen still
                        // closes below.
                        AppHelper.addWidget(rootContext, it, WidgetDatabase.getInstance(rootContext).addCountDownWidget(
                            it, values, dateHelper.getThemeType(), dateHelper.getColor(isMultiple)
                        ), null)
                    }
                } else {
                    // An existing widget keeps its id; only color, theme and event ids are
                    // rewritten.
                    BoxWidgetManager.updateCountDownWidgetSetting(
                        itemId, dateHelper.getColor(isMultiple), dateHelper.getThemeType(), values
                    )
                }
                setSaveEnabled(true)
                // Leaves the screen through the normal back path once saving is done.
                requireActivity().onBackPressed()
            }
    }

    /**
     * Loads the selected events, advances each one with dateHelper.advanceEvent and writes it back
     * to the database. Drawing a preview therefore also saves refreshed event rows. It then lays
     * out an offscreen view and captures it into the visible preview ImageView.
     */
    fun renderPreview(binding: FragmentCountDownSettingBinding) {
        BoxWidgetManager.prepare()
        val eventDao = WidgetDatabase.getInstance(requireContext()).database.countDownEventDao()
        val events = eventDao.findByIds(countDownEventIds!!)
        when (isMultiple) {
            true -> {
                val imageView = binding.layCountDownMultiple
                val appDb = WidgetDatabase.getInstance(dateHelper.context).database
                // The container is never attached to the screen; it exists only to be drawn into a
                // bitmap.
                val container = FrameLayout(dateHelper.context)
                container.layoutParams = LayoutDefaults.frameParams
                container.setPadding(
                    dipToPixels(16, container.context),
                    dipToPixels(11, container.context),
                    dipToPixels(16, container.context),
                    dipToPixels(18, container.context)
                )
                // Theme 1 and 2 pick their own backgrounds; any other value, including null, falls
                // back to the first theme.
                when (dateHelper.themeType) {
                    1 -> container.setBackgroundResource(R.drawable.app_widget_bg_count_down_theme2)
                    2 -> container.setBackgroundResource(R.drawable.app_widget_bg_count_down_theme3)
                    else -> container.setBackgroundResource(R.drawable.app_widget_bg_count_down_theme1)
                }
                val eventList = LinearLayout(dateHelper.context)
                eventList.orientation = LinearLayout.VERTICAL
                eventList.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER }
                container.addView(eventList)
                for (event in events) {
                    val refreshed = dateHelper.advanceEvent(event)
                    // The advanced event is saved before it is shown, so the stored row and the
                    // preview agree.
                    appDb.countDownEventDao().update(refreshed)
                    val item = CountDownEventItem(dateHelper.context)
                    val days = formatDaysSince(refreshed)
                    item.binding.tvEventName.text = refreshed.eventName
                    item.binding.tvEventDate.text = refreshed.eventDate
                    item.binding.tvDay.text = days
                    // Multi-event rows all use the medium color.
                    item.setColor(dateHelper.getColor(true))
                    eventList.addView(item, LayoutDefaults.itemParams)
                }
                // The capture size, 329 by 155 dp, sets the aspect ratio of the preview.
                imageView.setImageBitmap(
                    BitmapUtils.captureViewBitmap(
                        container,
                        dipToPixels(329, requireActivity()),
                        dipToPixels(155, requireActivity()),
                        false
                    )
                )
            }

            else -> {
                // Every pass replaces the same ImageView bitmap, so only the last event stays
                // visible; small mode normally selects a single id.
                for (event in events) {
                    val imageView = binding.layCountDownSingle
                    val refreshed = dateHelper.advanceEvent(event)
                    WidgetDatabase.getInstance(AppHolder.context).database.countDownEventDao().update(refreshed)
                    // The throwaway FrameLayout gives the inflated layout a parent, so its layout
                    // params are applied.
                    val dayBinding = LayoutSingleCountDownDayBinding.inflate(
                        LayoutInflater.from(dateHelper.context), FrameLayout(dateHelper.context), true
                    )
                    val nameColor: Int
                    val unitColor: Int
                    val dateColor: Int
                    // Theme 1 uses a white name with grey unit and date, theme 2 makes all three
                    // white, and any other theme uses a black name with grey unit and date.
                    when (dateHelper.themeType) {
                        1 -> {
                            dayBinding.root.setBackgroundResource(R.drawable.app_widget_bg_count_down_theme2)
                            nameColor = colorOf(R.color.white, dateHelper.context)
                            unitColor = colorOf(R.color.color_bbbbbb, dateHelper.context)
                            dateColor = colorOf(R.color.color_bbbbbb, dateHelper.context)
                        }

                        2 -> {
                            dayBinding.root.setBackgroundResource(R.drawable.app_widget_bg_count_down_theme3)
                            nameColor = colorOf(R.color.white, dateHelper.context)
                            unitColor = colorOf(R.color.white, dateHelper.context)
                            dateColor = colorOf(R.color.white, dateHelper.context)
                        }

                        else -> {
                            dayBinding.root.setBackgroundResource(R.drawable.app_widget_bg_count_down_theme1)
                            nameColor = colorOf(R.color.black, dateHelper.context)
                            unitColor = colorOf(R.color.color_bbbbbb, dateHelper.context)
                            dateColor = colorOf(R.color.color_bbbbbb, dateHelper.context)
                        }
                    }
                    dayBinding.tvSingleEventName.text = refreshed.eventName
                    // The day count is drawn at 40 dp in the small-widget color, followed by the
                    // unit text at 13 dp in the theme's unit color; the true flag makes both sizes
                    // dp.
                    dayBinding.tvSingleEventDay.text = buildSpannedString {
                        inSpans(ForegroundColorSpan(dateHelper.getColor(false)), AbsoluteSizeSpan(40, true)) {
                            append(formatDaysSince(refreshed))
                        }
                        inSpans(ForegroundColorSpan(unitColor), AbsoluteSizeSpan(13, true)) {
                            append("\u5929")
                        }
                    }
                    // size is fixed to "small", so the formatted-date branch below is always
                    // taken.
                    val size = "small"
                    // 小组件显示格式化后的日期，解析失败时显示原始日期
                    dayBinding.tvSingleEventDate.text = if (size == "small") {
                        // The date is parsed with EVENT_DATE_FORMAT and rewritten with
                        // DISPLAY_DATE_FORMAT; if that fails or yields null, the raw stored string
                        // is shown.
                        runCatching {
                            val calendar = Calendar.getInstance()
                            calendar.time = EVENT_DATE_FORMAT.parse(refreshed.eventDate)
                            DISPLAY_DATE_FORMAT.format(calendar.time)
                        }.getOrNull() ?: refreshed.eventDate
                    } else {
                        refreshed.eventDate
                    }
                    dayBinding.tvSingleEventName.setTextColor(nameColor)
                    dayBinding.tvSingleEventDate.setTextColor(dateColor)
                    // The single widget preview is captured as a 155 by 155 dp square.
                    imageView.setImageBitmap(
                        BitmapUtils.captureViewBitmap(
                            dayBinding.root,
                            dipToPixels(155, requireActivity()),
                            dipToPixels(155, requireActivity()),
                            false
                        )
                    )
                }
            }
        }
    }
}
