/*
 * After a successful share, opens the share-or-import dialog in share mode (true) with the server
 * response; any import result from it goes to the no-op EmptyImportCallback.
 */
package app.velroza

import app.dialog2.PermissionDialogs
import io.belvinor.android.box.data.VelroZaShareSuccessResponse

/**
 * 打开AudioPhotoSettingFragment界面配置分享时的分享成功回调实现类
 *
 */
class ShareSuccessCallback(val fragment: VelroZaSettingFragment) :
    Function1<VelroZaShareSuccessResponse, Unit> {
    override fun invoke(it: VelroZaShareSuccessResponse) {
        PermissionDialogs.showVelroZaShareOrImportDialog(
            fragment.rootContext,
            true,
            it,
            EmptyImportCallback
        )
    }
}
