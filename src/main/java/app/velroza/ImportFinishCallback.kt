/*
 * Copies the imported title, subtitle, audio path and photo path into the settings screen through
 * a single bindSelectedAudio call, in that argument order.
 */
package app.velroza

import app.databinding.FragmentVelroZaSettingBinding
import io.belvinor.android.box.ui.photo.domain.VelroZaImportFinalData

/**
 * 打开AudioPhotoSettingFragment界面配置分享时的导入成功回调实现类
 *
 */
class ImportFinishCallback(
    val binding: FragmentVelroZaSettingBinding,
    val fragment: VelroZaSettingFragment
) :
    Function1<VelroZaImportFinalData, Unit> {
    override fun invoke(it: VelroZaImportFinalData) {
        fragment.bindSelectedAudio(
            binding,
            it.title,
            it.subtitle,
            it.audioPath,
            it.photoPath
        )
    }
}
