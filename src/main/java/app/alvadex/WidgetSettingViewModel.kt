package app.alvadex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.AppHolder
import app.data.AlvaDexData
import app.room.util.WidgetDatabase

class WidgetSettingViewModel: ViewModel() {
    val photos = MutableLiveData<List<String>>()

    fun update(id: Int, photoPaths: List<String>)
    {
        // Builds a fresh row keyed by id, so any field not set here gets AlvaDexData's default
        // instead of the stored value.
        WidgetDatabase.getInstance(AppHolder.context).database.alvaDexDao().update(AlvaDexData(0).apply {
            this.id = id
            imagePaths = photoPaths
            type = "gif"
            family = "small"
        })

    }
}
