/*
 * Holds two Compose snapshot lists, countdown entries and selected ids, that recompose readers on
 * change.
 */
package app.explore.state

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import app.data.CountDownEventDbData

class ExploreStateViewModel : ViewModel() {
    val entries = mutableStateListOf<CountDownEventDbData>()
    val selectedIds = mutableStateListOf<Int>()
}
