/*
 * Edits a birthday widget. The launching intent supplies an entry id and widget data, and these
 * seed BirthdayViewModel's selectedYear (style) and selectedMonth (theme) from either the stored
 * birth widget row or the preset's pattern. The screen is then shown with Compose. onNewIntent
 * repeats the same loading, so a reused activity picks up the new widget. ConfirmSaveAction reads
 * entryId and widgetData to decide between updating a stored row and adding a new widget.
 */
package io.belvinor.android.box.ui.birth

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import ui.birthday.BirthdayViewModel
import app.explore.handler.ExploreWidgetManager
import app.compose.image.BirthWidget
import io.belvinor.android.box.base.BaseActivity
import io.belvinor.android.box.data.ExploreItemData
import app.window.StatusBarUtil
import app.ui.theme.ThemeProvider
import app.room.util.WidgetDatabase

class BirthSettingActivity : BaseActivity() {
    /**
     * -1 means no stored row. loadWidgetConfig sets this from the "id" extra, and a value of 0 or
     * more selects the database path.
     */
    var entryId = -1
    val viewModel: BirthdayViewModel by viewModels()

    companion object {
        // Builds a key from the style index and widget family, then looks up the widget definition
        // for the type and family. It returns true only when that definition exists and its config
        // marks the key as a VIP feature. A missing definition or config gives false.
        @JvmStatic
        fun isVipWidget(id: Int, widgetType: String, widgetFamily: String): Boolean {
            val smallWidgetKeys = BirthWidget.smallWidgetKeys
            val widgetKey = BirthWidget.WidgetKeys.getWidgetKey(id, widgetFamily)
            val widgetData = ExploreWidgetManager.getInstance().findWidgetData(widgetType, widgetFamily)
            return widgetData?.config?.isVipFeature(widgetKey) == true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent: Intent = intent
        // The config is loaded before setContent, so the view model already holds the stored or
        // preset selection when the UI first composes.
        loadWidgetConfig(intent)


        setContent {
            ThemeProvider.ProvideTheme {
                // BirthSettingContent returns a composable, which the trailing parentheses invoke
                // straight away.
                BirthSettingContent(activity = this@BirthSettingActivity)()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent leaves the current entryId and selection unchanged.
        if (intent != null) {
            loadWidgetConfig(intent)
        }
    }

    override fun applyWindowStyle() {
        // A light status bar gives dark icons, which stay readable on the light grey bar.
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#f2f2f2"))
        StatusBarUtil.setLightStatusBar(this, true)
    }

    fun loadWidgetConfig(intent: Intent) {
        entryId = intent.getIntExtra("id", -1)
        // Without a widget_data extra a small birth widget preset is used, so widgetData is
        // non-null after this call.
        widgetData =
            intent.getParcelableExtra("widget_data")
                ?: ExploreItemData("widget", "birth", "birth", "small")

        // Editing: the stored selectedStyle and selectedTheme become selectedYear and
        // selectedMonth. If no row has this id, the view model keeps its current values.
        if (entryId > -1) {
            val widgetDbData = WidgetDatabase.getInstance(this).database.birthWidgetDao().findById(entryId)
            if (widgetDbData != null) {
                viewModel.selectedYear = widgetDbData.selectedStyle
                viewModel.selectedMonth = widgetDbData.selectedTheme
            }
        } else {
            // Adding: the preset pattern sets the starting style and theme. Theme is 0 for every
            // LIGHT pattern and 1 for every DARK one; for example, BIRTH_PAST_DARK gives style 3
            // and theme 1. BIRTH_CLOCK sets only the style, and an unknown or null pattern changes
            // nothing.
            when (widgetData?.entry?.pattern) {
                "BIRTH_CLOCK" -> viewModel.selectedYear = 2
                "BIRTH_DAYS_LIGHT" -> {
                    viewModel.selectedYear = 1
                    viewModel.selectedMonth = 0
                }

                "BIRTH_AGE_LIGHT" -> {
                    viewModel.selectedYear = 0
                    viewModel.selectedMonth = 0
                }

                "BIRTH_PAST_LIGHT" -> {
                    viewModel.selectedYear = 3
                    viewModel.selectedMonth = 0
                }

                "BIRTH_AGE_CLOCK_LIGHT" -> {
                    viewModel.selectedYear = 0
                    viewModel.selectedMonth = 0
                }

                "BIRTH_PAST_MEDIUM_LIGHT" -> {
                    viewModel.selectedYear = 2
                    viewModel.selectedMonth = 0
                }

                "BIRTH_AGE_EVENT_LIGHT" -> {
                    viewModel.selectedYear = 1
                    viewModel.selectedMonth = 0
                }

                "BIRTH_DAYS_DARK" -> {
                    viewModel.selectedYear = 1
                    viewModel.selectedMonth = 1
                }

                "BIRTH_PAST_DARK" -> {
                    viewModel.selectedYear = 3
                    viewModel.selectedMonth = 1
                }

                "BIRTH_PAST_MEDIUM_DARK" -> {
                    viewModel.selectedYear = 2
                    viewModel.selectedMonth = 1
                }

                "BIRTH_AGE_EVENT_DARK" -> {
                    viewModel.selectedYear = 1
                    viewModel.selectedMonth = 1
                }

                "BIRTH_AGE_CLOCK_DARK" -> {
                    viewModel.selectedYear = 0
                    viewModel.selectedMonth = 1
                }

                "BIRTH_AGE_DARK" -> {
                    viewModel.selectedYear = 0
                    viewModel.selectedMonth = 1
                }
            }
        }
    }
}
