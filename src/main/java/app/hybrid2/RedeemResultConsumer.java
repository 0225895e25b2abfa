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

import ch.e0_2;

import com.blankj.utilcode.util.ToastUtils;
import com.box.picai.R;

import io.belvinor.android.box.base.FragHubActivity;

import app.util.n1_2;

/**
 * Handles a permission result for a redeem code. Mode 0 posts the code as an event and finishes
 * the host activity. Any other mode opens the audio-photo settings screen with the code.
 */
public final class RedeemResultConsumer implements io.reactivex.functions.Consumer {
    public final int mode;
    public final String code;
    public final RedeemActionHandler owner;
    public final e0_2 bottomSheet;

    public RedeemResultConsumer(int i, String str, RedeemActionHandler redeemActionHandler, e0_2 bottomSheetRef) {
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
        e0_2 bottomSheetRef = this.bottomSheet;
        PermissionsState permissionsState = (PermissionsState) obj;
        // Both branches need every permission granted; otherwise the user only gets a toast.
        if (permissionsState.allGranted()) {
            if (i == 0) {
                EventBus.getDefault().post(new LabelHolder(str));
                ((FragHubActivity) bridgeHandler.host.getContext()).finish();
            } else {
                Context context = bridgeHandler.host.getContext();
                Bundle extras = n1_2.j(new kotlin.Pair<>("redeem_key", str), new kotlin.Pair<>("widget_family", "small"), new kotlin.Pair<>("widget_type", "audio-photo"));
                Intent intent = new Intent(context, FragHubActivity.class);
                Bundle hubArgs = n1_2.j(new kotlin.Pair<>("fragment_hub", VelroZaSettingFragment.class));
                // The hub bundle holds the fragment class, and the redeem extras are merged into
                // that same bundle.
                hubArgs.putAll(extras);
                androidx.constraintlayout.compose.h_2.a(intent, hubArgs, context, intent, intent);
            }
        } else {
            ToastUtils.showShort(bridgeHandler.host.getContext().getString(R.string.text_please_strat_permission));
        }
        // The sheet is dismissed whether or not permissions were granted. The reference may still
        // be unset, hence the null check.
        SheetDialog sheetDialog = (SheetDialog) bottomSheetRef.a;
        if (sheetDialog != null) {
            sheetDialog.dismiss();
        }
    }
}
