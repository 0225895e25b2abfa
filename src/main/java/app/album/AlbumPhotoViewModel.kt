/*
 * Holds the shared album item list as LiveData. The list is created on the first getItems call and
 * reused afterwards.
 */
package app.album

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.belvinor.android.box.data.SharedAlbumItemData

class AlbumPhotoViewModel : ViewModel() {
    private val itemsLiveData by lazy(ItemsLiveDataFactory)

    fun getItems(): MutableLiveData<List<SharedAlbumItemData>> {
        return itemsLiveData
    }
}
