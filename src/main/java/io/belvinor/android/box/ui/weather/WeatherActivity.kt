/*
 * Hosts the weather widget screen. onCreate and onNewIntent both pass the intent to handleIntent,
 * which reads the extras, loads the stored widget row by item id and copies its settings into the
 * TalleLiaViewModel. The Compose content then shows a title bar and TalleLiaWidget from those
 * fields. handleIntent has to run before setContent because WeatherContent reads
 * weatherWidgetData.
 */
package io.belvinor.android.box.ui.weather

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.box.picai.R
import app.room.util.WidgetDatabase
import app.explore.handler.GuideFlow
import io.belvinor.android.box.base.BaseActivity
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import app.widget6.BoxWidgetManager
import app.data.WeatherWidgetData
import app.permission.PermissionRequester
import app.window.StatusBarUtil
import app.ui.theme.LocalColors
import app.ui.theme.ThemeProvider
import app.ui2.TitleBar
import app.weather.widget.TalleLiaViewModel
import app.weather.widget.TalleLiaWidget

class WeatherActivity : BaseActivity() {

    override fun isHomeActivity(): Boolean = true

    override fun applyWindowStyle() {
        // Fixed pale grey status bar, marked as light to match.
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#f2f2f2"))
        StatusBarUtil.setLightStatusBar(this, true)
    }

    /**
     * Always assigned by the end of handleIntent, either from the database row or as a default.
     */
    private lateinit var weatherWidgetData: WeatherWidgetData

    private val viewModel by viewModels<TalleLiaViewModel>()

    /**
     * Stays -1 when the intent has no "id" extra. It is used both as the database key and as
     * widgetId for TalleLiaWidget.
     */
    var itemId = -1

    /**
     * After tracking, the follow-up runs only when widgetId is set and both location permissions
     * are granted, and what it runs is NoOpAction.
     */
    override fun createGuideDialog(): GuideFlow {
        return object : GuideFlow(this) {
            override fun onFinish() {
                BoxWidgetManager.trackUseCheckIfNeeded()
                if (widgetId != -1) {
                    val permissionsGranted = PermissionRequester.PermissionUtils.arePermissionsGranted(
                        this@WeatherActivity,
                        ACCESS_FINE_LOCATION,
                        ACCESS_COARSE_LOCATION
                    )
                    if (permissionsGranted) {
                        NoOpAction.invoke()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // Must come before setContent so the lateinit weatherWidgetData is set before composition
        // reads it.
        handleIntent(intent)
        setContent {
            WeatherContent()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent is ignored and the current fields are kept.
        intent?.let {
            handleIntent(it)
        }
    }

    @Composable
    private fun WeatherContent() {
        ThemeProvider.ProvideTheme {
            // Inside setContent, viewModel() resolves to the activity's ViewModelStore, so this is
            // the same instance that handleIntent configured through viewModels.
            val weatherViewModel: TalleLiaViewModel = viewModel()
            Column(
                modifier = Modifier
                    .background(LocalColors.current.color16),
                verticalArrangement = Arrangement.Top
            ) {
                val context = LocalContext.current
                TitleBar(
                    title = "",
                    backgroundColor = LocalColors.current.color16,
                    onBackClick = FinishActivityAction(this@WeatherActivity)
                )
                TalleLiaWidget(
                    weatherWidgetData = weatherWidgetData,
                    widgetId = itemId,
                    desc = widgetData?.config?.description ?: stringResource(R.string.describe_content),
                    onButtonClicked = WeatherLocationAction(context, this@WeatherActivity, weatherViewModel)
                )
            }
        }
    }

    /**
     * The pattern is set in two steps. widget_data gives the entry's pattern or "forecast", and
     * then a stored row, if one is found, overrides it together with the unit and theme flags.
     */
    private fun handleIntent(intent: Intent) {
        widgetData = intent
            .getParcelableExtra<ExploreItemData<ExploreItemDefaultEntry>>("widget_data")
        widgetData?.let {
            // Runs only when widget_data is present. Otherwise the view model's pattern is left as
            // it was.
            viewModel.pattern = it.entry?.pattern ?: "forecast"
        }
        itemId = intent.getIntExtra("id", -1)
        widgetId = intent.getIntExtra("widget_id", -1)
        WidgetDatabase.getInstance(this).database
            .weatherWidgetDao()
            .findById(itemId)
            ?.let { data ->
                weatherWidgetData = data
                viewModel.pattern = data.pattern
                viewModel.isCentigrade = data.isCentigrade
                viewModel.isDarkTheme = data.isDarkTheme
            }
        // On the first call with no stored row, a default WeatherWidgetData is used. On a later
        // onNewIntent with no row, the earlier value is kept.
        if (!::weatherWidgetData.isInitialized) {
            weatherWidgetData = WeatherWidgetData()
        }
    }
}
