/*
 * Holds Compose-observable widget flags for visibility, login, refreshing, error and empty states,
 * with their starting values.
 */
package app.viewmodel2

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class WidgetStateViewModel : ViewModel() {
    val isVisible = mutableStateOf(true)
    val isLoggedIn = mutableStateOf(false)
    val isRefreshing = mutableStateOf(false)
    val hasError = mutableStateOf(false)
    val isEmpty = mutableStateOf(false)
}
