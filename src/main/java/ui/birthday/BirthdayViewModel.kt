package ui.birthday

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.flow.FlowHelper
import app.widget10.BirthDateUtils
import app.widget10.SettingsStore

class BirthdayViewModel : ViewModel() {
    private val selectedYearState = mutableStateOf(0)
    private val selectedMonthState = mutableStateOf(0)
    val isVisible = mutableStateOf(true)

    init {
        FlowHelper.preload(SettingsStore.get(false, "key_is_select_user_birth_date"))
        FlowHelper.preload(BirthDateUtils.normalize(SettingsStore.get("", "key_user_birth_time")))
        FlowHelper.preload(SettingsStore.get(false, "key_user_select_dead_age"))
    }

    /** Read and written as a plain Int; the value lives in Compose state so readers recompose. */
    var selectedYear: Int
        get() = selectedYearState.value
        set(year) {
            selectedYearState.value = year
        }

    var selectedMonth: Int
        get() = selectedMonthState.value
        set(month) {
            selectedMonthState.value = month
        }

    /** The widget style (kind) picked on the birth settings screen; stored as selectedYear. */
    var selectedStyle: Int
        get() = selectedYear
        set(style) {
            selectedYear = style
        }

    /** The light (0) or dark (1) mode picked on the birth settings screen; stored as selectedMonth. */
    val selectedMode: Int
        get() = selectedMonth

    fun updateMode(mode: Int) {
        selectedMonth = mode
    }

    /** False while a save is running, true otherwise. */
    val selectBirthDate: MutableState<Boolean> = mutableStateOf(true)

    /** The ready state the result panel shows: the same flag as [selectBirthDate]. */
    val married: MutableState<Boolean>
        get() = selectBirthDate
}
