package app.weather.widget

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject

/**
 * State of the weather widget settings screen: style (forecast / live), unit, theme (the pager
 * page), and whether saving is possible. Compose reads the fields as snapshot state.
 */
class TalleLiaViewModel : ViewModel() {
    /** "forecast" or "live". */
    var pattern by mutableStateOf("forecast")

    /** The style the preview row marks as chosen; the same value as [pattern]. */
    var selectedType: String
        get() = pattern
        set(value) {
            pattern = value
        }

    var isCentigrade by mutableStateOf(true)

    /** The unit toggle's name for [isCentigrade]. */
    var isCelsius: Boolean
        get() = isCentigrade
        set(value) {
            isCentigrade = value
        }

    var isDarkTheme by mutableStateOf(false)

    /** The previews' name for [isDarkTheme]: drawn in the dark palette; starts the pager on page 2. */
    var isExpanded: Boolean
        get() = isDarkTheme
        set(value) {
            isDarkTheme = value
        }

    /** Set by the pager: its second page is the dark theme. */
    var pageIsTwo: Boolean
        get() = isDarkTheme
        set(value) {
            isDarkTheme = value
        }

    /** Set once the add-widget prompt was left or dismissed. */
    var dismissed = false

    /** False while a save runs; the save button then shows a spinner instead of its text. */
    val saveEnabled = MutableLiveData(true)

    val isTextShown: Boolean
        get() = saveEnabled.value == true

    fun styleConfig(): String = JsonObject().apply { addProperty("pattern", pattern) }.toString()

    fun colorConfig(): String = JsonObject().apply { addProperty("isDarkTheme", isDarkTheme) }.toString()

    fun extraConfig(): String = JsonObject().apply { addProperty("isCentigrade", isCentigrade) }.toString()
}
