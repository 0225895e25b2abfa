/*
 * Opens a keyboard-friendly host activity showing the edit-with-search fragment, preset to edit
 * the weather city with the label's current text.
 */
package app.settings

import android.content.Intent
import android.view.View
import androidx.constraintlayout.compose.h_2
import app.databinding.FragmentShortcutWidgetSettingBinding
import app.util.BundleUtils
import io.belvinor.android.box.base.AdjustPanAndStatealwaysvisibleKeyboardActivity
import search.EditWithSearchFragment

class WeatherCityClickHandler(
    private val fragment: ShortcutSettingFragment,
    private val binding: FragmentShortcutWidgetSettingBinding
) : (View) -> Unit {
    override fun invoke(view: View) {
        val context = fragment.rootContext
        // The label's text is passed as the CharSequence the TextView returns, not converted to a
        // String.
        val args = arrayOf<Pair<String, Any?>>("type" to "weather_city", "text" to binding.tvWeatherCity.text)
        val bundle = BundleUtils.bundleOf(*args)
        val intent = Intent(context, AdjustPanAndStatealwaysvisibleKeyboardActivity::class.java)
        // The fragment class goes in first and the argument bundle is merged over it, so a
        // duplicate key from args would win.
        val extras = BundleUtils.bundleOf("fragment_hub" to EditWithSearchFragment::class.java)
        extras.putAll(bundle)
        h_2.a(intent, extras, context, intent, intent)
    }
}
