/*
 * Builds and shows the app's bottom-sheet dialogs, most of them permission prompts, as Context
 * extension functions, and starts one runtime permission request. Each function creates a dialog
 * view, fills a SheetDialog.Builder with it, constructs the SheetDialog, wires the view's click
 * listeners to that dialog and then calls show(). Listeners that must reach the dialog are
 * therefore assigned only after it exists. Several background prompts chain into one another:
 * showBackgroundDialog leads to showAutostartDialog, which leads to showAccessibilityDialog, and
 * cancelling either of the first two swaps in a follow-up tips sheet. State kept between calls
 * lives in SettingsStore keys, and the PermissionDialogs object re-exposes every function as a
 * static method that takes the receiver first.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.data.CountDownEventDbData
import app.permission.PermissionRequester
import app.task.DismissCallback
import app.task.SheetDialog
import app.time.isSameDay
import app.widget10.AppHelper
import app.widget10.OverlayPermissions
import app.widget10.SettingsStore
import app.widget10.UrlPatterns
import app.widget10.AppUtils.addNewTaskFlag
import app.widget10.compatActivity
import app.widget6.BoxWidgetManager
import app.widget6.WidgetHelper
import com.box.picai.R
import io.belvinor.android.box.data.VelroZaShareSuccessResponse
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.ui.photo.domain.VelroZaImportFinalData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.ui.WithoutVipActivity
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView
import io.belvinor.android.box.ui.dialog.BindPhoneDialogView
import io.belvinor.android.box.ui.dialog.EditEventDialogView
import io.belvinor.android.box.ui.dialog.SinglePurchaseWidgetDialogView
import io.belvinor.android.box.ui.photo.domain.VelroZaContributeTypeSelectDialogView
import io.belvinor.android.box.ui.photo.domain.VelroZaPermissionTipsDialogView
import io.belvinor.android.box.ui.photo.domain.VelroZaShareOrImportDialogView
import io.belvinor.android.box.ui.utils.PermissionSettingActivity
import io.belvinor.android.box.ui.vip.widget.TrialVipDialogView

/**
 * The Disposable that subscribe returns is not kept, which is the ignored-result case the
 * CheckResult suppression covers; the grant outcome is handled by PermissionGrantCallback, which
 * receives extra and needShowDialog unchanged.
 */
@SuppressLint("CheckResult")
fun Context.requestPermissionThen(
    extra: String,
    needShowDialog: Boolean
) {
    // The as cast throws ClassCastException when compatActivity does not return an
    // AppCompatActivity, so callers must pass a context that resolves to one.
    val activity = compatActivity(this) as AppCompatActivity
    // slice(0..1) below throws IndexOutOfBoundsException when OverlayPermissions.permissions has
    // fewer than two entries; any entries after the second are not requested here.
    val requester = PermissionRequester.PermissionUtils.from(activity)
    // 只申请前两个权限
    requester.requestPermissions(*OverlayPermissions.permissions.slice(0..1).toTypedArray())
        .subscribe(PermissionGrantCallback(extra, needShowDialog))
}

/**
 * 展示音剧照选择贡献类型弹窗
 *
 * @param onSelected 选择回调
 * @param isSelectable true-可选择类型 false-只显示不可更改
 */
fun Context.showContributeTypeDialog(
    onSelected: (type: String) -> Unit,
    isSelectable: Boolean
): SheetDialog {
    // lateinit lets the dialog be declared before the view and builder that its constructor needs;
    // it is assigned before show(), so no listener can see it unset.
    lateinit var dialog: SheetDialog
    val dialogView = VelroZaContributeTypeSelectDialogView(this, isSelectable)
    val params = SheetDialog.Builder().apply {
        contentView = dialogView
    }
    dialog = SheetDialog(this, params)
    // Both listeners capture the dialog instance, which is why they are assigned only after the
    // SheetDialog is constructed.
    dialogView.ivCloseClickListener = DialogDismissAction(dialog)
    dialogView.onSuccessListener = TextCallbackDismissAction(onSelected, dialog)
    dialog.show()
    // Returned so the caller can keep a handle and dismiss the sheet itself.
    return dialog
}

/**
 * 音剧照需要展示的权限提示弹窗
 *
 * @param onFinished 不展示或弹窗关闭后的回调
 */
fun Context.showVelroZaPermissionTips(onFinished: () -> Unit) {
    // The two keys hold the time of the last display and the number of displays on that day;
    // together they cap this prompt at two showings per calendar day.
    val lastShowTimeMills = SettingsStore.get(0L, "key_audio_photo_permission_first_tips_dialog_last_show_time_mills")
    val showTime = SettingsStore.get(0, "key_audio_photo_permission_first_tips_dialog_show_time")
    // Example: shown twice yesterday, so today isSameDay is false, the count is reset to 0 and
    // becomes 1 after showing; a second call today stores 2 and a third returns through onFinished
    // without showing.
    if (lastShowTimeMills.isSameDay()) {
        if (showTime >= 2) {
            // 当天已经展示2次
            onFinished()
            return
        }
    } else {
        // 不是当天的话，重置当天展示次数
        SettingsStore.put("key_audio_photo_permission_first_tips_dialog_show_time", 0)
    }
    // Even under the daily cap the prompt is skipped when the accessibility-started flag or the
    // do-not-show flag is true; a day reset made above still stands, but the count is not
    // incremented.
    val needShow = !SettingsStore.get(false, "key_widget_accessibility_is_started") &&
            !SettingsStore.get(false, "key_audio_photo_permission_first_tips_do_not_shown")
    if (!needShow) {
        onFinished()
        return
    }
    lateinit var dialog: SheetDialog
    val dialogView = VelroZaPermissionTipsDialogView(this@showVelroZaPermissionTips, true)
    val params = SheetDialog.Builder().apply {
        contentView = dialogView
    }
    dialog = SheetDialog(this, params)
    // onFinished is tied to the inner dialog's dismiss listener, so on the shown path the
    // continuation waits for dismissal instead of running right away as on the early returns.
    dialog.dialog.setOnDismissListener(DismissCallback(CallbackInvokeAction(onFinished)))
    dialogView.ivCloseClickListener = DialogShowAction(dialog)
    dialog.show()
    // Time and count are written right after show(), so a display counts toward the cap even if
    // the user closes it at once; the count is re-read here, so after a new-day reset it is stored
    // as 1.
    SettingsStore.put("key_audio_photo_permission_first_tips_dialog_last_show_time_mills", System.currentTimeMillis())
    SettingsStore.put("key_audio_photo_permission_first_tips_dialog_show_time", SettingsStore.get(0, "key_audio_photo_permission_first_tips_dialog_show_time") + 1)
}

/**
 * 音剧照-展示分享或者导入弹窗
 *
 * @param isShare true-展示分享弹窗 false-导入弹窗
 * @param velroZaObj 音剧照分享结果
 * @param onSuccess 导入成功回调
 */
fun Context.showVelroZaShareOrImportDialog(
    isShare: Boolean,
    velroZaObj: VelroZaShareSuccessResponse?,
    onSuccess: ((result: VelroZaImportFinalData) -> Unit)
) {
    lateinit var dialog: SheetDialog
    val dialogView = VelroZaShareOrImportDialogView(this, isShare, velroZaObj)
    // VelroZaShareOrImportDialogCreator receives the view and fills the builder before the
    // SheetDialog constructor reads it.
    val params = SheetDialog.Builder()
    VelroZaShareOrImportDialogCreator(dialogView).invoke(params)
    dialog = SheetDialog(this, params)
    dialogView.ivCloseClickListener = DismissDialogOnlyAction(dialog)
    // The result handler gets both onSuccess and the dialog; this function returns nothing, so the
    // caller has no handle to close the sheet.
    val handler = VelroZaImportResultHandler(onSuccess, dialog)
    dialogView.onSuccessListener = handler
    dialog.show()
}

/**
 * 小米的后台权限提示弹窗
 */
fun Context.showMiuiBackgroundTipsDialog() {
    val dialogView = BackgroundPermissionDialogView(this)
    val params = SheetDialog.Builder().apply {
        contentView = dialogView
        cancelable = false
    }
    val dialog = SheetDialog(this, params)
    dialogView.apply {
        cancelString = ""
        topImageRes = R.drawable.ill_dialog_auto_success
        confirmString = getString(R.string.dialog_permission_background_confirm_3)
        title = context.getString(R.string.dialog_permission_background_title4)
        // Confirm stores false under key_miui_background_tips_dialog_need_show, refreshes all
        // widgets and starts the service before dismissing; the non-single cancel path of the
        // background guide below repeats the same three steps.
        confirmClickListener = {
            SettingsStore.kv.encode("key_miui_background_tips_dialog_need_show", false)
            BoxWidgetManager.refreshAllWidgets()
            WidgetHelper.startMiuiService(this@showMiuiBackgroundTipsDialog)
            dialog.dismiss()
        }

        contentSpanBuilder = { appendText(getString(R.string.dialog_permission_autostart_success_tips_content)) {} }

        // Called after every property above is assigned; each BackgroundPermissionDialogView setup
        // in this file ends with this call.
        refreshViews()
    }
    dialog.show()
}

/**
 * 背景权限提示框
 *
 * - 点击取消时关闭弹窗
 * - 点击确定时关闭弹窗，非 single 时展示【自启动】权限开启提示框
 */
fun Context.showBackgroundPermissionGuideDialog(single: Boolean) {
    // single chooses between one step and two: with single true both buttons only dismiss, with
    // single false confirm opens an autostart tips sheet and cancel clears the background tips
    // flag, refreshes widgets and starts the service.
    val dialogView = BackgroundPermissionDialogView(this)
    val params = SheetDialog.Builder().apply {
        contentView = dialogView
        cancelable = false
    }
    val dialog = SheetDialog(this, params)
    dialogView.apply {
        confirmString = getString(R.string.dialog_permission_background_confirm_5)
        confirmClickListener = {
            dialog.dismiss()
            if (!single) {
                // The labelled this@showBackgroundPermissionGuideDialog is needed because plain
                // this inside apply is the dialog view; the follow-up sheet's builder is filled by
                // ConfigDialogNotCancelableLambda3.
                val newDialogView = BackgroundPermissionDialogView(this@showBackgroundPermissionGuideDialog)
                val newParams = SheetDialog.Builder()
                ConfigDialogNotCancelableLambda3(newDialogView).invoke(newParams)
                val newDialog = SheetDialog(this@showBackgroundPermissionGuideDialog, newParams)
                newDialogView.apply {
                    topImageRes = R.drawable.ill_dialog_autostart_tips

                    confirmString = getString(R.string.dialog_permission_background_confirm_1)
                    // Confirm and cancel of the follow-up sheet both receive the context and the
                    // new dialog; the first sheet is already dismissed when this runs.
                    confirmClickListener = OpenBatteryOptimizationLambda(this@showBackgroundPermissionGuideDialog, newDialog)

                    title = context.getString(R.string.dialog_permission_background_title3)
                    cancelClickListener = ShowBackgroundPermissionDialogLambda(this@showBackgroundPermissionGuideDialog, newDialog)

                    contentSpanBuilder = AutostartTipsSpanLambda(this@showBackgroundPermissionGuideDialog, newDialogView)

                    refreshViews()
                }
                newDialog.show()
            }
        }
        cancelClickListener = {
            dialog.dismiss()
            if (!single) {
                SettingsStore.kv.encode("key_miui_background_tips_dialog_need_show", false)
                BoxWidgetManager.refreshAllWidgets()
                WidgetHelper.startMiuiService(this@showBackgroundPermissionGuideDialog)
            }
        }

        // The title resource is picked from single, e.g. single = true selects
        // dialog_permission_background_title2_single.
        title = context.getString(
            if (single) {
                R.string.dialog_permission_background_title2_single
            } else {
                R.string.dialog_permission_background_title2
            }
        )

        // Three spans form the body; the middle one is padded with a space on each side and styled
        // by BackgroundPermissionBrownTextAction, while the outer two pass null for plain text.
        contentSpanBuilder = {
            appendText(getString(R.string.dialog_permission_background_cancel_tips_content_span_1), null)
            appendText(" ${getString(R.string.dialog_permission_background_cancel_tips_content_span_2)} ", BackgroundPermissionBrownTextAction(dialogView))
            appendText(getString(R.string.dialog_permission_background_cancel_tips_content_span_3), null)
        }

        refreshViews()
    }
    dialog.show()
}

fun Context.openBackgroundPermissionSetting() {
    // The extras carry a single type entry, type_background, for PermissionSettingActivity to
    // read.
    val bundle: Bundle = bundleOf("type" to "type_background")
    val intent = Intent(this, PermissionSettingActivity::class.java)
    // The context is passed to the flag helper because starting an activity from a non-Activity
    // Context requires FLAG_ACTIVITY_NEW_TASK.
    addNewTaskFlag(this, intent)
    intent.putExtras(bundle)
    startActivity(intent)
}

/**
 * 展示绑定手机号弹窗
 *
 * @param lifecycle 生命周期
 * @param onSuccess 绑定成功回调
 * @param isCancelable 是否可取消
 */
fun Context.showBindPhoneDialog(
    lifecycle: Lifecycle,
    onSuccess: () -> Unit,
    isCancelable: Boolean
): SheetDialog {
    lateinit var dialog: SheetDialog
    val dialogView = BindPhoneDialogView(this)
    // Set up for text entry: autoExpand and withInput are on, touching outside does not close the
    // sheet, cancelable follows isCancelable and isHideBg is false.
    val params = SheetDialog.Builder().apply {
        contentView = dialogView
        autoExpand = true
        withInput = true
        cancelOnTouchElsewhere = false
        cancelable = isCancelable
        isHideBg = false
    }
    dialog = SheetDialog(this, params)
    // The caller's lifecycle goes to the view, and onSuccess is wrapped together with the dialog
    // in OptionalCallbackDismissAltAction.
    dialogView.lifecycle = lifecycle
    dialogView.onSuccess = OptionalCallbackDismissAltAction(dialog, onSuccess)
    dialog.show()
    // Returned so the caller can dismiss or track the sheet.
    return dialog
}

// ------------------- 后续定制背景弹窗 start -----------------------

/**
 * 定位服务权限提示弹窗
 */
fun FragmentActivity.showLocationServiceDialog(onSuccess: () -> Unit) {
    // Takes a FragmentActivity receiver instead of Context; BgPermissionDialogCreatorB fills the
    // builder, confirm receives the dialog and onSuccess, and cancel receives only the dialog.
    lateinit var dialog: SheetDialog
    val dialogView = BackgroundPermissionDialogView(this)
    val params = SheetDialog.Builder()
    BgPermissionDialogCreatorB(dialogView).invoke(params)
    dialog = SheetDialog(this, params)

    dialogView.apply {
        topImageRes = R.drawable.ill_dialog_location_service

        confirmString = getString(R.string.dialog_permission_background_confirm_7)
        confirmClickListener = OptionalCallbackDismissGammaAction(dialog, onSuccess)

        title = context.getString(R.string.dialog_permission_location_service_title)
        cancelClickListener = DismissDialogAction(dialog)

        contentSpanBuilder = BgPermissionLocationTipsBuilder(this@showLocationServiceDialog, dialogView)

        refreshViews()
    }

    dialog.show()
}

/**
 * 自启动弹窗提示
 *
 * @param onSuccess 自启动开启成功回调
 * @param onCancel 取消回调
 */
fun Context.showAutostartDialog(onSuccess: () -> Unit, onCancel: () -> Unit) {
    // Middle step of the background chain: confirm opens the autostart settings, dismisses and
    // then shows showAccessibilityDialog with the same onSuccess and onCancel, so the callbacks
    // travel on instead of running here.
    val dialogView = BackgroundPermissionDialogView(this)
    val params = SheetDialog.Builder().apply {
        contentView = dialogView
        cancelable = false
    }
    val dialog = SheetDialog(this, params)
    dialogView.apply {
        topImageRes = R.drawable.ill_dialog_autostart_tips
        confirmString = getString(R.string.dialog_permission_background_confirm_1)
        confirmClickListener = {
            AppHelper.openAutoStartSettings(this@showAutostartDialog)
            dialog.dismiss()
            showAccessibilityDialog(onSuccess, onCancel)
        }

        title = context.getString(R.string.dialog_permission_background_title3)
        // On cancel the sheet is replaced by a tips sheet with the same image and title, built via
        // BgPermissionDialogCreatorC; both of its buttons receive the context, the tips dialog and
        // both callbacks.
        cancelClickListener = {
            // 点击取消，直接弹一个取消tips提示
            dialog.dismiss()
            val newDialogView = BackgroundPermissionDialogView(this@showAutostartDialog)
            val newParams = SheetDialog.Builder()
            BgPermissionDialogCreatorC(newDialogView).invoke(newParams)
            val newDialog = SheetDialog(this@showAutostartDialog, newParams)
            newDialogView.apply {
                topImageRes = R.drawable.ill_dialog_autostart_tips

                // 底部操作按钮
                confirmString = getString(R.string.dialog_permission_background_confirm_2)
                title = context.getString(R.string.dialog_permission_background_title3)
                confirmClickListener = ContextDismissAndRunCallback(this@showAutostartDialog, newDialog, onSuccess, onCancel)
                cancelClickListener = ContextDialogCallbackRunner(this@showAutostartDialog, newDialog, onSuccess, onCancel)

                contentSpanBuilder = AutostartCancelTipsBuilder(this@showAutostartDialog, newDialogView)

                refreshViews()
            }
            newDialog.show()
        }

        // Three spans; only the middle one, which has a leading space but no trailing one, is
        // styled by BgPermissionBrownTextAppenderC.
        contentSpanBuilder = {
            appendText(getString(R.string.dialog_permission_autostart_content_span_1), null)
            appendText(" ${getString(R.string.dialog_permission_autostart_content_span_2)}", BgPermissionBrownTextAppenderC(dialogView))
            appendText(getString(R.string.dialog_permission_autostart_content_span_3), null)
        }

        refreshViews()
    }
    dialog.show()
}

/**
 * 后台权限弹窗提示框
 *
 * @param onSuccess 权限全部开启成功回调
 * @param onCancel 取消回调
 */
fun Context.showBackgroundDialog(onSuccess: () -> Unit, onCancel: () -> Unit) {
    // First step of the chain: confirm dismisses and moves to showAutostartDialog with both
    // callbacks; cancel swaps in a tips sheet whose builder is filled by
    // ConfigDialogNotCancelableLambda and whose buttons get both callbacks.
    val dialogView = BackgroundPermissionDialogView(this)
    val params = SheetDialog.Builder().apply {
        contentView = dialogView
        cancelable = false
    }
    val dialog = SheetDialog(this, params)
    dialogView.apply {
        confirmClickListener = {
            dialog.dismiss()
            // 去打开自启动
            showAutostartDialog(onSuccess, onCancel)
        }

        cancelClickListener = {
            // 点击取消，直接弹一个取消tips提示
            dialog.dismiss()
            val newDialogView = BackgroundPermissionDialogView(this@showBackgroundDialog)
            val newParams = SheetDialog.Builder()
            ConfigDialogNotCancelableLambda(newDialogView).invoke(newParams)
            val newDialog = SheetDialog(this@showBackgroundDialog, newParams)
            newDialogView.apply {
                confirmString = getString(R.string.dialog_permission_background_confirm_5)
                // 底部操作按钮
                confirmClickListener = ContextDialogCallbackRunnerB(this@showBackgroundDialog, newDialog, onSuccess, onCancel)
                cancelClickListener = ConfirmDialogLambda(this@showBackgroundDialog, newDialog, onSuccess, onCancel)

                title = context.getString(R.string.dialog_permission_background_title2)

                contentSpanBuilder = CancelTipsSpanLambda(this@showBackgroundDialog, newDialogView)

                refreshViews()
            }
            newDialog.show()
        }

        title = context.getString(R.string.dialog_permission_background_title2)

        // Five spans alternate plain and styled text: the second and fourth are space-padded and
        // styled by AppendBrownTextLambda3 and AppendBrownTextLambda4, the rest pass null.
        contentSpanBuilder = {
            appendText(getString(R.string.dialog_permission_background_content_span_1), null)
            appendText(" ${getString(R.string.dialog_permission_background_content_span_2)} ", AppendBrownTextLambda3(dialogView))
            appendText(getString(R.string.dialog_permission_background_content_span_3), null)
            appendText(" ${getString(R.string.dialog_permission_background_content_span_4)} ", AppendBrownTextLambda4(dialogView))
            appendText(getString(R.string.dialog_permission_background_content_span_5), null)
        }

        refreshViews()
    }
    dialog.show()
}

/**
 * 【无障碍权限】提示弹窗
 *
 * @param onSuccess 点击确认后的回调
 * @param onCancel 取消回调
 */
fun Context.showAccessibilityDialog(onSuccess: () -> Unit, onCancel: () -> Unit) {
    // Last step of the chain, also callable on its own; cancel dismisses and calls onCancel, and
    // the "next time" label replaces the default cancel text.
    lateinit var dialog: SheetDialog
    val dialogView = BackgroundPermissionDialogView(this@showAccessibilityDialog)
    val params = SheetDialog.Builder().apply {
        contentView = dialogView
        cancelable = false
    }
    dialog = SheetDialog(this@showAccessibilityDialog, params)
    dialogView.apply {
        topImageRes = R.drawable.ill_dialog_accessibility_bg_dialog
        confirmString = getString(R.string.dialog_permission_background_confirm_7)
        cancelString = getString(R.string.dialog_cancel_next_time)
        // Order on confirm: dismiss, open the accessibility settings through the view's context
        // (this is the view inside apply), then onSuccess, which runs as soon as the screen is
        // launched, not when the user returns.
        confirmClickListener = {
            dialog.dismiss()
            AppHelper.openAccessibilitySettings(this.context)
            onSuccess()
        }

        title = context.getString(R.string.dialog_accessiblity_title)
        cancelClickListener = {
            dialog.dismiss()
            onCancel()
        }

        contentSpanBuilder = { appendText(getString(R.string.dialog_accessiblity_content), null) }

        refreshViews()
    }
    dialog.show()
}

/**
 * 【通知使用权】提示弹窗
 */
fun Context.showNotificationServiceDialog() {
    // cancelable is left at the builder default here, unlike the background prompts; confirm
    // starts the notification-listener settings screen by its action string and then dismisses.
    lateinit var dialog: SheetDialog
    val dialogView = BackgroundPermissionDialogView(this)
    val params = SheetDialog.Builder().apply {
        contentView = dialogView
    }
    dialog = SheetDialog(this, params)
    dialogView.apply {
        topImageRes = R.drawable.ill_dialog_notification_service
        confirmString = getString(R.string.dialog_permission_background_confirm_6)
        confirmClickListener = {
            this@showNotificationServiceDialog.startActivity(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"))
            dialog.dismiss()
        }

        title = context.getString(R.string.dialog_permission_notification_service_title)
        cancelClickListener = {
            dialog.dismiss()
        }

        // Two spans: plain text, then a space-prefixed part styled by
        // NotificationServiceSpanStyle.
        contentSpanBuilder = {
            appendText(getString(R.string.dialog_permission_notification_service_content_1), null)
            appendText(" ${getString(R.string.dialog_permission_notification_service_content_2)}", NotificationServiceSpanStyle(dialogView))
        }

        refreshViews()
    }
    dialog.show()
}
// ------------------- 后续定制背景弹窗 end -----------------------

/**
 * 展示编辑事件弹窗
 *
 * @param initData 初始事件数据，为空时新建事件
 * @param position 事件位置
 * @param onEventEditComplete 编辑完成回调
 * @param onCancelChange 编辑已有事件时取消的回调
 * @param needChooseTrend 是否为倒数模式
 */
fun Context.showEditEventDialog(
    initData: CountDownEventDbData?,
    position: Int?,
    onEventEditComplete: (event: CountDownEventDbData, position: Int?) -> Unit,
    onCancelChange: ((position: Int) -> Unit)?,
    needChooseTrend: Boolean
) {
    // A non-null initData means edit mode, which decides both the confirm and the cancel behaviour
    // below.
    val isEdit = initData != null

    lateinit var dialog: SheetDialog
    val dialogView = EditEventDialogView(this@showEditEventDialog, needChooseTrend)

    dialogView.setData(initData)
    val params = SheetDialog.Builder().apply {
        contentView = dialogView
    }

    dialog = SheetDialog(this@showEditEventDialog, params)

    // Used only for new events: needChooseTrend true tags them mode_negative, false mode_positive;
    // an edited event keeps its existing fields through copy.
    val modeTag = if (needChooseTrend) "mode_negative" else "mode_positive"

    // Example: editing at position 3 copies initData with the new name, date and repeat mode and
    // calls onEventEditComplete(event, 3); a new event is passed with whatever position was given,
    // possibly null. The sheet closes after the callback.
    dialogView.onConfirm = { eventName, eventDate, repeatMode ->
        if (isEdit) {
            val event = initData!!.copy(eventName = eventName, eventDate = eventDate, repeatMode = repeatMode)
            onEventEditComplete(event, position)
        } else {
            val event = CountDownEventDbData(eventName, eventDate, repeatMode, modeTag)
            onEventEditComplete(event, position)
        }
        dialog.dismiss()
    }

    // Cancel always dismisses; onCancelChange fires only when editing with a non-null position,
    // e.g. position 2 calls onCancelChange(2), while a new event or a null position only closes
    // the sheet.
    dialogView.onCancel = {
        if (isEdit) {
            dialog.dismiss()
            if (position != null) onCancelChange?.invoke(position)
        } else {
            dialog.dismiss()
        }
    }

    dialog.show()
}

/**
 * 显示条目列表弹窗，用作列表显示和选中回调
 *
 * @param context 上下文
 * @param data 条目列表
 * @param title 标题
 * @param cancelText 取消按钮文字
 * @param maxSheetHeight 最大高度
 * @param onItemListener 条目点击回调，返回点击的条目index
 */
fun showItemListDialog(
    context: Context,
    data: List<String>,
    title: String = "",
    cancelText: String = "",
    maxSheetHeight: Float = 0f,
    onItemListener: (index: Int) -> Unit = IntValueIgnoreAction
): SheetDialog {
    // TipsDialogBuilderAction fills the builder from the list, title, cancel text, item listener
    // and maxSheetHeight; the defaults are empty strings, 0f and IntValueIgnoreAction as the index
    // listener.
    val params = SheetDialog.Builder()
    TipsDialogBuilderAction(data, title, cancelText, onItemListener, maxSheetHeight).invoke(params)
    val dialog = SheetDialog(context, params)
    dialog.show()
    // Returned so callers such as saveBase64Image can dismiss the sheet from the item listener.
    return dialog
}


/**
 * 付费小组件弹窗
 *
 * @param widgetData 小组件数据
 * @param dismissListener 关闭监听
 */
fun Context.showSinglePurchaseWidgetDialog(widgetData: ExploreItemData<ExploreItemDefaultEntry>, dismissListener: () -> Unit) {
    lateinit var dialog: SheetDialog
    val dialogView = SinglePurchaseWidgetDialogView(this, widgetData)
    val params = SheetDialog.Builder()
    SinglePurchaseWidgetDialogCreator(dialogView).invoke(params)
    dialog = SheetDialog(this, params)
    // dismissListener is registered on the inner dialog's dismiss listener, while confirm and
    // close each receive only the dialog.
    dialog.dialog.setOnDismissListener(DismissCallback(CallbackInvoker(dismissListener)))
    dialogView.confirmClickListener = DismissDialogActionB(dialog)
    dialogView.closeClickListener = DismissDialogActionC(dialog)
    dialog.show()
}

/**
 * 显示试用会员弹窗
 */
fun Context.showTrialVipDialog(onSuccess: () -> Unit) {
    lateinit var dialog: SheetDialog
    val dialogView = TrialVipDialogView(this, null, 0)
    val params = SheetDialog.Builder()
    TrialVipButtonConfigLambda(dialogView).invoke(params)
    dialog = SheetDialog(this, params)
    dialogView.ivCloseClickListener = DismissDialogActionE(dialog)
    // onSuccess is wrapped with the dialog in InvokeCallbackThenDismissLambda; the close listener
    // gets only the dialog.
    dialogView.onSuccessListener = InvokeCallbackThenDismissLambda(dialog, onSuccess)
    dialog.show()
}

/**
 * 展示vip功能只有会员能看到的弹窗
 *
 * @param pageId 页面id
 * @param block 点击确认时的回调
 */
fun Context.showVipFeatureDialog(pageId: String, block: () -> Unit) {
    lateinit var dialog: SheetDialog
    val dialogView = BackgroundPermissionDialogView(this)
    val params = SheetDialog.Builder().apply {
        contentView = dialogView
    }
    dialog = SheetDialog(this, params)
    dialogView.apply {
        topImageRes = R.drawable.ill_vip_feature_tips

        confirmString = getString(R.string.dialog_confirm_text_1)
        // this.pageId is required because the parameter of the same name shadows the view property
        // inside apply.
        this.pageId = pageId

        // Order on confirm: block runs first, then WithoutVipActivity is started through the
        // new-task flag helper, then the sheet closes.
        confirmClickListener = {
            block()
            val intent = Intent(this@showVipFeatureDialog, WithoutVipActivity::class.java)
            addNewTaskFlag(this@showVipFeatureDialog, intent)
            this@showVipFeatureDialog.startActivity(intent)
            dialog.dismiss()
        }

        title = context.getString(R.string.dialog_title_tips)
        cancelClickListener = {
            dialog.dismiss()
        }

        // Three spans; only the space-prefixed middle one is styled by
        // AppendBrownUnderlinedTextLambda.
        contentSpanBuilder = {
            appendText(getString(R.string.dialog_vip_feature_content_1), null)
            appendText(" ${getString(R.string.dialog_vip_feature_content_2)}", AppendBrownUnderlinedTextLambda(dialogView))
            appendText(getString(R.string.dialog_vip_feature_content_3), null)
        }

        refreshViews()
    }
    dialog.show()
}

/**
 * 保存 base64 图片的选项弹窗
 *
 * @param base64ImgData base64 图片数据
 */
fun Context.saveBase64Image(base64ImgData: String) {
    // A nullable var, because the item listener is built inside the call that returns the dialog;
    // once an item can be tapped it holds that sheet, and ?. covers the moment before assignment.
    var dialog: SheetDialog? = null
    // The only option is index 0: it dismisses, removes every match of
    // UrlPatterns.BASE64_IMAGE_HEADER from the data and passes the remainder to
    // requestPermissionThen as extra with needShowDialog true.
    dialog = showItemListDialog(
        this,
        listOf("保存图片到本地"),
        "选项",
        onItemListener = { index ->
            dialog?.dismiss()
            when (index) {
                //保存图片到本地
                0 -> requestPermissionThen(
                    base64ImgData.replace(UrlPatterns.BASE64_IMAGE_HEADER.toRegex(), ""),
                    true
                )
            }
        })
}

/** The dialogs above for callers that name the object and pass the receiver first (Kotlin and Java). */
object PermissionDialogs {
    @JvmStatic fun requestPermissionThen(context: Context, extra: String, needShowDialog: Boolean) = context.requestPermissionThen(extra, needShowDialog)
    @JvmStatic fun showContributeTypeDialog(context: Context, onSelected: (type: String) -> Unit, isSelectable: Boolean) = context.showContributeTypeDialog(onSelected, isSelectable)
    @JvmStatic fun showVelroZaPermissionTips(context: Context, onFinished: () -> Unit) = context.showVelroZaPermissionTips(onFinished)
    @JvmStatic fun showVelroZaShareOrImportDialog(context: Context, isShare: Boolean, velroZaObj: VelroZaShareSuccessResponse?, onSuccess: (result: VelroZaImportFinalData) -> Unit) = context.showVelroZaShareOrImportDialog(isShare, velroZaObj, onSuccess)
    @JvmStatic fun showMiuiBackgroundTipsDialog(context: Context) = context.showMiuiBackgroundTipsDialog()
    @JvmStatic fun openBackgroundPermissionSetting(context: Context) = context.openBackgroundPermissionSetting()
    @JvmStatic fun showBindPhoneDialog(context: Context, lifecycle: Lifecycle, onSuccess: () -> Unit, isCancelable: Boolean) = context.showBindPhoneDialog(lifecycle, onSuccess, isCancelable)
    /**
     * Takes FragmentActivity because that extension is declared only on that type.
     */
    @JvmStatic fun showLocationServiceDialog(activity: FragmentActivity, onSuccess: () -> Unit) = activity.showLocationServiceDialog(onSuccess)
    @JvmStatic fun showAutostartDialog(context: Context, onSuccess: () -> Unit, onCancel: () -> Unit) = context.showAutostartDialog(onSuccess, onCancel)
    @JvmStatic fun showAccessibilityDialog(context: Context, onSuccess: () -> Unit, onCancel: () -> Unit) = context.showAccessibilityDialog(onSuccess, onCancel)
    @JvmStatic fun showNotificationServiceDialog(context: Context) = context.showNotificationServiceDialog()
    @JvmStatic fun showEditEventDialog(context: Context, initData: CountDownEventDbData?, position: Int?, onEventEditComplete: (event: CountDownEventDbData, position: Int?) -> Unit, onCancelChange: ((position: Int) -> Unit)?, needChooseTrend: Boolean) =
        context.showEditEventDialog(initData, position, onEventEditComplete, onCancelChange, needChooseTrend)
    @JvmStatic @JvmOverloads fun showItemListDialog(context: Context, data: List<String>, title: String = "", cancelText: String = "", maxSheetHeight: Float = 0f, onItemListener: (index: Int) -> Unit = IntValueIgnoreAction) =
        app.dialog2.showItemListDialog(context, data, title, cancelText, maxSheetHeight, onItemListener)
    @JvmStatic fun showSinglePurchaseWidgetDialog(context: Context, widgetData: ExploreItemData<ExploreItemDefaultEntry>, dismissListener: () -> Unit) = context.showSinglePurchaseWidgetDialog(widgetData, dismissListener)
    @JvmStatic fun showTrialVipDialog(context: Context, onSuccess: () -> Unit) = context.showTrialVipDialog(onSuccess)
    @JvmStatic fun showVipFeatureDialog(context: Context, pageId: String, block: () -> Unit) = context.showVipFeatureDialog(pageId, block)
    @JvmStatic fun saveBase64Image(context: Context, base64ImgData: String) = context.saveBase64Image(base64ImgData)
}
