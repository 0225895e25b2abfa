/*
 * Handles the permission result of a redeem flow. With all permissions granted, it either posts
 * the code and closes the hosting screen or opens a settings screen for the code; otherwise it
 * shows a toast. In each case it dismisses the bottom sheet if one is set.
 */
package app.hybrid2;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.velroza.VelroZaSettingFragment;
import app.dranolia.LabelHolder;
import app.permission.PermissionsState;
import app.task.SheetDialog;

import bridge.BridgeHandler;

import kotlin.jvm.internal.Ref;

import com.blankj.utilcode.util.ToastUtils;
import com.box.picai.R;

import io.belvinor.android.box.base.FragHubActivity;

import androidx.core.os.BundleKt;

public final class RedeemResultConsumer implements io.reactivex.functions.Consumer {
    public final int mode;
    public final String code;
    public final BridgeHandler owner;
    public final Ref.ObjectRef bottomSheet;

    public RedeemResultConsumer(int i, String str, BridgeHandler redeemActionHandler, Ref.ObjectRef bottomSheetRef) {
        this.mode = i;
        this.code = str;
        this.owner = redeemActionHandler;
        this.bottomSheet = bottomSheetRef;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        String str = this.code;
        BridgeHandler bridgeHandler = this.owner;
        Ref.ObjectRef bottomSheetRef = this.bottomSheet;
        PermissionsState permissionsState = (PermissionsState) obj;
        if (permissionsState.allGranted()) {
            if (i == 0) {
                // Mode 0 requires the host context to be a FragHubActivity, because it is cast
                // before finish; subscribers of the default EventBus get the code first.
                EventBus.getDefault().post(new LabelHolder(str));
                ((FragHubActivity) bridgeHandler.host.getContext()).finish();
            } else {
                Context context = bridgeHandler.host.getContext();
                Bundle extras = BundleKt.bundleOf(new kotlin.Pair<>("redeem_key", str), new kotlin.Pair<>("widget_family", "small"), new kotlin.Pair<>("widget_type", "audio-photo"));
                Intent intent = new Intent(context, FragHubActivity.class);
                Bundle hubArgs = BundleKt.bundleOf(new kotlin.Pair<>("fragment_hub", VelroZaSettingFragment.class));
                // The fragment class and the redeem extras travel in one bundle: redeem_key with
                // the code, widget_family small and widget_type audio-photo.
                hubArgs.putAll(extras);
                intent.putExtras(hubArgs);
                context.startActivity(intent);
            }
        } else {
            ToastUtils.showShort(bridgeHandler.host.getContext().getString(R.string.text_please_strat_permission));
        }
        // The sheet is read from the shared reference at call time, so a sheet stored after
        // construction is still dismissed.
        SheetDialog sheetDialog = (SheetDialog) bottomSheetRef.element;
        if (sheetDialog != null) {
            sheetDialog.dismiss();
        }
    }
}
