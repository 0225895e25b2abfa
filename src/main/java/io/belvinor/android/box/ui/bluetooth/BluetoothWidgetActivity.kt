/*
 * Bluetooth widget style screen, drawn in Compose with a WidgetStyleViewModel. Before composing,
 * it stores the widget description from the widget_data extra in the base class's widgetData. If
 * the extra is absent, it uses a default small bluetooth entry instead. It also colors the status
 * bar with a resource color and marks the bar as light.
 */
package io.belvinor.android.box.ui.bluetooth

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import app.bluetooth.headset.WidgetStyleViewModel
import app.ui.theme.ThemeProvider
import app.window.StatusBarUtil
import com.box.picai.R
import io.belvinor.android.box.base.BaseActivity
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry

class BluetoothWidgetActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.getParcelableExtra<ExploreItemData<ExploreItemDefaultEntry>>("widget_data")
        // getParcelableExtra gives null when the extra is absent, so widgetData is never left
        // empty.
        widgetData = data ?: ExploreItemData("widget", "bluetooth", "bluetooth", "small")

        setContent {
            val context = LocalContext.current
            // viewModel() scopes to the nearest ViewModelStoreOwner, here this activity, so the
            // same instance survives recomposition and configuration changes.
            val viewModel: WidgetStyleViewModel = viewModel()
            ThemeProvider.ProvideTheme {
                WidgetContent(context, this, viewModel)()
            }
        }
    }

    override fun applyWindowStyle() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_F2F2F2))
        StatusBarUtil.setLightStatusBar(this, true)
    }
}
