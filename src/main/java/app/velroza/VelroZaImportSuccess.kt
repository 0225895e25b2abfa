/*
 * Import-success callback that shows a short toast and binds the returned audio and photo paths
 * into the fragment's layout.
 */
package app.velroza

import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import io.belvinor.android.box.data.VelroZaImportData

class VelroZaImportSuccess(
    val fragment: VelroZaSettingFragment,
    val audio: VelroZaImportData?
) : (String, String) -> Unit {
    override fun invoke(audioPath: String, photoPath: String) {
        ToastUtils.showShort(fragment.rootContext.getString(R.string.text_import_success))
        // Title and subtitle come from the captured import data, and each falls back to an empty
        // string when that data is null.
        fragment.bindSelectedAudio(
            fragment.requireBinding(),
            audio?.title ?: "",
            audio?.subtitle ?: "",
            audioPath,
            photoPath
        )
    }
}
