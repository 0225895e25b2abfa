/*
 * Reports a successful import by showing a toast and passing the title, subtitle and both file
 * paths to the dialog view's success listener.
 */
package app.jalvilio

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import io.belvinor.android.box.data.VelroZaImportData
import io.belvinor.android.box.ui.photo.domain.VelroZaImportFinalData
import io.belvinor.android.box.ui.photo.domain.VelroZaShareOrImportDialogView

class ImportSuccessCallback(
    private val context: Context,
    private val view: VelroZaShareOrImportDialogView,
    private val data: VelroZaImportData?
) : (String, String) -> Unit {

    override fun invoke(audioPath: String, photoPath: String) {
        ToastUtils.showShort(context.getString(R.string.text_import_success))
        // A null data object gives an empty title and subtitle, and the audio and photo paths are
        // passed through unchanged.
        view.onSuccessListener.invoke(
            VelroZaImportFinalData(
                data?.title ?: "",
                data?.subtitle ?: "",
                audioPath, photoPath
            )
        )
    }
}
