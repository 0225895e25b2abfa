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
        // Builds a fresh row keyed by id that keeps the stored name; the GIF widget is always a
        // small "gif".
        val dao = WidgetDatabase.getInstance(AppHolder.context).database.alvaDexDao()
        dao.update(AlvaDexData(0).apply {
            this.id = id
            name = dao.findById(id)?.name.orEmpty()
            imagePaths = photoPaths
            type = "gif"
            family = "small"
        })

    }
}
