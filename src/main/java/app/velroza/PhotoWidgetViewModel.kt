/*
 * Writes photo widget rows to the Room-backed WidgetDatabase and reads them back. update and
 * updateAudioWidget overwrite a row by id with fixed name, type and family values. saveWidget
 * inserts a new row plus a matching WidgetStyleData entry and returns the new id. observeWidget
 * exposes one row as LiveData. All calls use the application context from AppHolder.
 */
package app.velroza

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.core.AppHolder
import app.data.PhotoWidgetData
import app.data.WidgetStyleData
import app.room.util.WidgetDatabase
import io.belvinor.android.box.data.ExploreItemData

internal class PhotoWidgetViewModel : ViewModel() {
    /**
     * Replaces the whole row for id: the name, type "photo" and family "small" are fixed, and
     * fields not set here keep PhotoWidgetData's defaults in the stored row.
     */
    fun update(id: Int, imagePaths: List<String>) {
        val photoWidgetData = PhotoWidgetData().apply {
            this.id = id
            this.name = "照片"
            this.imagePaths = imagePaths
            this.type = "photo"
            this.family = "small"
        }
        val widgetDatabase = WidgetDatabase.getInstance(AppHolder.context)
        widgetDatabase.database.photoWidgetDao().update(photoWidgetData)
    }

    /** The stored photo widget row [id], updated as it changes; null while there is none. */
    fun observeWidget(id: Int): LiveData<PhotoWidgetData?> =
        WidgetDatabase.getInstance(AppHolder.context).database.photoWidgetDao().observeById(id)

    companion object {
        // Unlike update, the name, type and family come from the explore item, and audio and title
        // fields are stored too.
        fun saveWidget(
            imagePaths: List<String>,
            data: ExploreItemData<*>,
            audioPath: String,
            velroZaSubtitle: String,
            velroZaTitle: String,
        ): Int {
            val widgetDatabase = WidgetDatabase.getInstance(AppHolder.context)
            val photoWidgetDao = widgetDatabase.database.photoWidgetDao()
            val photoWidget = PhotoWidgetData().apply {
                this.name = data.name
                this.imagePaths = imagePaths
                this.type = data.widgetType
                this.family = data.widgetFamily
                this.audioPath = audioPath
                this.velroZaSubtitle = velroZaSubtitle
                this.velroZaTitle = velroZaTitle
            }
            // The insert result is converted to Int and used both as the return value and in the
            // style row below.
            val insertResult = photoWidgetDao.insert(photoWidget).toInt()
            widgetDatabase.database.myLocalWidgetDao().run {
                val style = WidgetStyleData()
                // The style row's textSize holds the new photo widget's insert result, alongside
                // the same type and family.
                style.textSize = insertResult
                style.type = data.widgetType
                style.family = data.widgetFamily
                insert(style)
            }
            return insertResult
        }

        // Overwrites the row for id with type "audio-photo" and family "small", whatever the row
        // held before.
        fun updateAudioWidget(
            id: Int,
            audioPath: String,
            velroZaSubtitle: String,
            velroZaTitle: String,
            imagePaths: List<String>
        ) {
            val photoWidgetData = PhotoWidgetData()
            photoWidgetData.id = id
            photoWidgetData.name = "音频照片"
            photoWidgetData.imagePaths = imagePaths
            photoWidgetData.velroZaSubtitle = velroZaSubtitle
            photoWidgetData.audioPath = audioPath
            photoWidgetData.velroZaTitle = velroZaTitle
            photoWidgetData.type = "audio-photo"
            photoWidgetData.family = "small"
            val widgetDatabase = WidgetDatabase.getInstance(AppHolder.context)
            val photoWidgetDao = widgetDatabase.database.photoWidgetDao()
            photoWidgetDao.update(photoWidgetData)
        }
    }
}
