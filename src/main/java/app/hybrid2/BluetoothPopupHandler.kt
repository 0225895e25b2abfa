/*
 * Handles a page's request to use the bluetooth popup. It parses the payload, makes sure storage
 * read and write permissions are granted, then runs handleBluetoothPopup. That method either posts
 * a BluetoothPopupUseEvent with the code and finishes the hosting activity, or shows a VIP
 * purchase sheet when VIP is required and the user can't use the widget.
 */
package app.hybrid2

import org.greenrobot.eventbus.EventBus
import android.Manifest
import io.reactivex.android.schedulers.AndroidSchedulers
import bluetooth.event.BluetoothPopupUseEvent
import app.dialog2.BuyVipTipDialogCreator
import app.dialog2.DismissDialogActionD
import app.dialog2.FragHubLaunchAndDismiss
import app.explore.handler.ExploreWidgetManager
import app.permission.PermissionRequester
import app.task.SheetDialog
import app.user.UserManager
import app.widget10.JsonUtils
import bridge.BridgeHandler
import bridge.HybridHost
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.ui.vip.view.BuyVipTipDialogView
import io.belvinor.android.box.util.widget.hybrid.HybridUseBluetoothPopupParams
import io.belvinor.android.webview.hybrid.method.HybridAction

class BluetoothPopupHandler(host: HybridHost) : BridgeHandler(host) {

  override fun handle(action: HybridAction) {
    // The parsed params may be null; handleBluetoothPopup accepts null and treats it as "no VIP
    // needed, empty code".
    val data = JsonUtils.fromJson(HybridUseBluetoothPopupParams::class.java, action.payload)

    if (!PermissionRequester.PermissionUtils.arePermissionsGranted(
        host.context,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
      )
    ) {
      // host.context must be a FragHubActivity here, or the cast throws. If any permission is
      // denied, the chain ends without a popup or any reply to the page.
      PermissionRequester.PermissionUtils.from(host.context as FragHubActivity)
        .requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { states ->
          if (states.all { it.granted }) {
            // Runs on the main thread, and only when every requested permission came back granted.
            handleBluetoothPopup(this, data)
          }
        }
        .subscribe()
    } else {
      handleBluetoothPopup(this, data)
    }
  }

  companion object {
    @JvmStatic
    fun handleBluetoothPopup(handler: BluetoothPopupHandler, params: HybridUseBluetoothPopupParams?){
      val cont = handler.host.context
      // This is true only when params is non-null and requireVip is true, so null params take the
      // else branch.
      val requireVip = params?.requireVip == true
      if (requireVip) {
        // If no widget data is found, freeToUse below is false, so a non-VIP user gets the
        // purchase sheet.
        val data = ExploreWidgetManager.getInstance()
          .findWidgetData("bluetooth", "small")
        // the widget can be used without VIP when its config does not ask for the VIP page
        val freeToUse = data?.config?.needShowVipPage(null) == false
        if (UserManager.getInstance().isVip() || freeToUse) {
          // The `!!` cannot see null here, because requireVip was true only for non-null params.
          EventBus.getDefault().post(BluetoothPopupUseEvent(params!!.code))
          (handler.host.context as FragHubActivity).finish()
        } else {
          val vipView = BuyVipTipDialogView(cont)
          val sheetParams = SheetDialog.SheetParams()
          // The creator is run on sheetParams before the SheetDialog is built from them, so its
          // settings reach the dialog.
          BuyVipTipDialogCreator(vipView).invoke(sheetParams)
          // The callbacks are set only after the dialog exists, since both actions need it. On
          // this path the activity stays open.
          SheetDialog(cont, sheetParams).also { dialog ->
            vipView.onOpen = FragHubLaunchAndDismiss(cont, dialog)
            vipView.onCancel = DismissDialogActionD(dialog)
            dialog.show()
          }
        }
      } else {
        // Null params give an empty code, which is still posted before the activity finishes.
        EventBus.getDefault().post(BluetoothPopupUseEvent(params?.code ?: ""))
        (handler.host.context as FragHubActivity).finish()
      }
    }
  }

}
