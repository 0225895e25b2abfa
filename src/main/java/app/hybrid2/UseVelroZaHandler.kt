/*
 * Reads a code from the page payload and shows a sheet with two string-resource items. When an
 * item is tapped, it requests the overlay permissions. It then hands the picked index, the code,
 * this handler and the dialog holder to RedeemResultConsumer on the main thread.
 */
package app.hybrid2

import androidx.appcompat.app.AppCompatActivity
import app.dialog2.showItemListDialog
import app.permission.PermissionRequester
import app.task.SheetDialog
import app.widget10.JsonUtils
import app.widget10.OverlayPermissions
import app.widget10.compatActivity
import app.permission.PermissionsState
import kotlin.jvm.internal.Ref
import bridge.BridgeHandler
import bridge.HybridHost
import com.box.picai.R
import io.belvinor.android.box.util.widget.hybrid.HybridUseVelroZaParams
import io.belvinor.android.webview.hybrid.method.HybridAction
import app.util.LogUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class UseVelroZaHandler(host: HybridHost) : BridgeHandler(host) {

  override fun handle(action: HybridAction) {
    (JsonUtils.fromJson(HybridUseVelroZaParams::class.java, action.payload)?.run {
      // A null payload or null code falls back to an empty string, so the dialog still opens.
      code
    } ?: "").also {
      LogUtils.log { "JsHandlerVelroZaWidgetUse $it" }
    }.also { code ->
      with(host.context) {
        // The item callback is created inside the same call that returns the dialog, so it
        // captures this holder. element is set as soon as showItemListDialog returns, which is
        // before any item can be tapped.
        val dialog = Ref.ObjectRef<SheetDialog>()
        // The item index follows the list order: 0 for the first string and 1 for the second.
        // compatActivity(host.context) must be an AppCompatActivity, or the cast throws on tap.
        dialog.element = showItemListDialog(
          this,
          listOf(
            getString(R.string.audio_photo_h5_use_update_this),
            getString(R.string.audio_photo_h5_use_save_as)
          ),
          getString(R.string.audio_photo_h5_use_dialog_title),
          maxSheetHeight = 0.3f,
          onItemListener = { index ->
            PermissionRequester.PermissionUtils.from(compatActivity(host.context) as AppCompatActivity)
              .requestPermissions(*OverlayPermissions.permissions)
              .map { PermissionsState(it) }
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(RedeemResultConsumer(index, code, this@UseVelroZaHandler, dialog))
          }
        )
      }
    }
  }


}
