/*
 * Holds one MutableLiveData<Any>, created on first access, for this ViewModel's observers.
 */
package app.explore.widget

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.lazyValue

class ExploreViewModel : ViewModel() {
    val liveData by lazyValue { MutableLiveData<Any>() }
}
