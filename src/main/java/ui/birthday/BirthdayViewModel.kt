package ui.birthday

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.flow.FlowHelper
import app.widget10.BirthDateUtils
import app.widget10.SettingsStore

class BirthdayViewModel : ViewModel() {
    val selectedYear = mutableStateOf(0)
    val selectedMonth = mutableStateOf(0)
    val isVisible = mutableStateOf(true)

    init {
        FlowHelper.preload(SettingsStore.get(false, "key_is_select_user_birth_date"))
        FlowHelper.preload(BirthDateUtils.normalize(SettingsStore.get("", "key_user_birth_time")))
        FlowHelper.preload(SettingsStore.get(false, "key_user_select_dead_age"))
    }

    fun getSelectedYear(): Int {
        return selectedYear.value
    }

    fun getSelectedMonth(): Int {
        return selectedMonth.value
    }

    fun setSelectedYear(year: Int) {
        selectedYear.value = year
    }


    fun setSelectedMonth(month: Int) {
        selectedMonth.value = month
    }

}
