/*
 * Hosts the widget settings screen. It works out which widget is being configured from existing
 * itemData or the arguments, loads any stored theme and font colour from the widget database, and
 * on save writes them back, refreshes all widgets and closes the activity. Inflation goes through
 * WidgetSettingBindingInflater and view setup through WidgetSettingBinder, which reads and writes
 * this fragment's background, fontColor and adapter fields. loadWidgetSettings runs from
 * subscribeToData and also from the binder when the id is valid. onResume refreshes the
 * notification-listener status each time the screen returns.
 */
package app.widget.config

import org.greenrobot.eventbus.EventBus
import android.os.Bundle
import androidx.core.view.isVisible
import app.analytics.EventBuilder
import app.base.BaseBindingFragment
import app.data.WatermarkSetting
import app.data.WatermarkTheme
import app.data.WidgetStyleData
import app.databinding.SettingsScrollBinding
import app.explore.handler.ExploreWidgetManager
import app.room.util.WidgetDatabase
import app.ui.ViewDrawables
import app.ui.ViewDrawables.setEndDrawable
import app.widget10.AppHelper
import app.widget10.WidgetStyles
import app.widget2.WidgetUpdateSpec
import app.widget6.BoxWidgetManager
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import theme.ColorListAdapter
import theme.ThemeListAdapter

class WidgetSettingFragment : BaseBindingFragment<SettingsScrollBinding>() {

    /**
     * These are set by the bundle handler. loadWidgetSettings queries by this widgetType field,
     * not by itemData's.
     */
    var widgetType: String = ""
    var widgetFamily: String = ""

    /**
     * These are assigned only by the binder. The bundle handler checks isInitialized on the first
     * one to tell whether the screen has been bound yet.
     */
    lateinit var backgroundSelectorAdapter: ThemeListAdapter
    lateinit var fontColorSelectorAdapter: ColorListAdapter

    /**
     * This is the current selection. The binder passes it to the selectors and preview,
     * loadWidgetSettings replaces it from a stored row, and saveWidget persists it.
     */
    var background: WatermarkTheme = WatermarkTheme.DEFAULT
    var fontColor: Int? = null
    var isLoaded = false

    /**
     * Each value is computed once, at first read. If itemData is assigned later, the value does
     * not change.
     */
    val backgroundSupported by lazy {
        itemData?.widgetType in WidgetStyles.allWidgetStyles
    }
    val fontColorSupported by lazy {
        itemData?.widgetType in WidgetStyles.basicWidgetStyles
    }

    override fun getBindingInflater() = WidgetSettingBindingInflater
    override fun getBindingCallback() = WidgetSettingBinder(this)

    /**
     * The base handling runs first. The binding is rebuilt only when an item id is set and the
     * binder has already run. That rebuild happens before widgetType and itemData are refreshed
     * below, so it sees the previous values. If itemData exists, type and family come from it,
     * defaulting to systemInfo-light and medium. Otherwise they come from the widget_type and
     * widget_family arguments, and itemData is looked up from them.
     */
    override fun getBundleHandler(): (Bundle) -> Unit = {
        super.getBundleHandler().invoke(it)
        if (itemId != -1 && this::backgroundSelectorAdapter.isInitialized) {
            getBindingCallback().invoke(requireBinding())
        }
        if (itemData != null) {
            widgetType = itemData?.widgetType ?: "systemInfo-light"
            widgetFamily = itemData?.widgetFamily ?: "medium"
        } else {
            widgetType = it.getString("widget_type", "")
            widgetFamily = it.getString("widget_family", "medium")
            itemData = ExploreWidgetManager.getInstance().findWidgetData(widgetType, widgetFamily)
        }
    }


    override fun subscribeToData(isActive: Boolean) {
        super.subscribeToData(isActive)
        // This loads on every subscription, independently of the binder's own hasValidId-guarded
        // load.
        loadWidgetSettings()
    }

    override fun getEventHandler(): (EventBuilder) -> Unit = {
        it.pageInfoBuilder = PageInfoBuilder(this)
    }


    /**
     * When itemId is -1, the app widget id (or -1 when absent) is mapped to a desktop widget row
     * and its sortOrder becomes itemId. Then the style row for itemId and widgetType is read. If
     * no row exists, background and fontColor keep their current values. The font colour is stored
     * in sizeLevel.
     */
    fun loadWidgetSettings() {
        val database = WidgetDatabase.getInstance(rootContext).database
        if (itemId == -1) {
            database.desktopWidgetDao().findByAppWidgetId(widgetId ?: -1)?.also {
                itemId = it.sortOrder
            }
        }
        val widgetSettingsData = database.widgetStyleDao().findByWidgetDataIdAndType(
            itemId,
            widgetType
        ) ?: return
        background = widgetSettingsData.theme
        fontColor = widgetSettingsData.sizeLevel
    }

    fun isFontColorSupported(): Boolean = fontColorSupported

    /**
     * Takes a snapshot of itemId, background and fontColor, then updates the style row for that id
     * and data.widgetType, or inserts one. Only the insert path points the matching local widget
     * row at the new style row. Afterwards all widgets are refreshed, a short toast is shown, the
     * button state is restored and the activity is finished.
     */
    fun saveWidget(
        binding: SettingsScrollBinding,
        data: ExploreItemData<ExploreItemDefaultEntry>,

        ) {
        WidgetDatabase.getInstance(rootContext).apply {
            val widgetDataId = itemId
            val newTheme = background
            val newFontColor = fontColor

            database.widgetStyleDao().findByWidgetDataIdAndType(
                widgetDataId,
                data.widgetType
            )?.let {
                // A fresh setting is built rather than the found row being edited; only the
                // existing row id is carried over.
                val setting = WatermarkSetting()
                setting.id = it.id
                setting.widgetDataId = widgetDataId
                setting.theme = newTheme
                setting.widgetType = data.widgetType
                setting.sizeLevel = newFontColor
                database.widgetStyleDao().update(setting)
            } ?: run {
                val setting = WatermarkSetting()
                setting.widgetDataId = widgetDataId
                setting.theme = newTheme
                setting.widgetType = data.widgetType
                setting.sizeLevel = newFontColor
                // insert returns the new row id as a Long, which is narrowed to Int when stored in
                // textColor below.
                val colorId = database.widgetStyleDao().insert(setting)
                database.myLocalWidgetDao().findByTypeAndWidgetDataId(
                    widgetDataId,
                    data.widgetType
                )?.also {
                    // Point the existing style at the newly inserted setting row (textSize holds
                    // the widgetDataId column, textColor the widgetStyleId column).
                    val style = WidgetStyleData()
                    style.id = it.id
                    style.textSize = widgetDataId
                    style.family = it.family
                    style.type = it.type
                    style.textColor = colorId.toInt()
                    database.myLocalWidgetDao().update(style)
                }
            }

            BoxWidgetManager.refreshAllWidgets()
            ToastUtils.showShort("修改成功")
            // This checks the fragment's widgetType field, while the save above keys on
            // data.widgetType.
            if (widgetType == "shortcut") {
                EventBus.getDefault().post(WidgetUpdateSpec())
            }
            binding.apply {
                contentLayout.isEnabled = true
                loadingView.isVisible = false
                textTwo.isVisible = true
            }
            finishActivity()
        }
    }

    override fun onResume() {
        super.onResume()
        // This is rechecked on every resume, so a permission granted outside the app is shown once
        // the user comes back to this screen.
        requireBinding().textFive.run {
            if (AppHelper.isNotificationListenerEnabled(rootContext)) {
                text = context.getString(R.string.permission_do_gained)
                setEndDrawable(R.drawable.ic_check_mark)
            } else {
                text = context.getString(R.string.permission_do_not_gained)
                setEndDrawable(R.drawable.ic_arrow_right)
            }
        }
    }


    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * Applies the same frame choice as the binder (medium goes to frameSecond, anything else
         * to frameFirst) but passes type and family through without defaults. It does nothing when
         * itemData is null.
         */
        fun SettingsScrollBinding.bindWidgetPreview(fragment: WidgetSettingFragment) {
            fragment.itemData?.let {
                AppHelper.renderWidgetPreview(
                    fragment.rootContext,
                    widgetType = it.widgetType,
                    widgetFamily = it.widgetFamily,
                    frameLayout = if (fragment.itemData?.widgetFamily == "medium") {
                        frameSecond
                    } else {
                        frameFirst
                    },
                    fragment.background, fragment.fontColor
                )
            }
        }
    }
}
