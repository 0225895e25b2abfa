/*
 * Supplies a new, empty MutableLiveData for album items; AlbumPhotoViewModel uses it as its lazy
 * initializer.
 */
package app.album

import androidx.lifecycle.MutableLiveData
import io.belvinor.android.box.data.SharedAlbumItemData

object ItemsLiveDataFactory : () -> MutableLiveData<List<SharedAlbumItemData>> {
    override fun invoke(): MutableLiveData<List<SharedAlbumItemData>> {
        return MutableLiveData()
    }

}
