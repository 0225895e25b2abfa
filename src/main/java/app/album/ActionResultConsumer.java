package app.album;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.box.picai.R;

import app.jalvilio.ImportFailCallback;
import app.jalvilio.ImportSuccessCallback;
import app.dranolia.VelroZaImporter;
import app.config2.AppSettings;
import app.config2.ShortcutCache;
import app.databinding.FlipTimeBinding;
import app.hybrid2.FetchHistoryHandler;
import app.timewidget.OpenFragHubButtonListener;
import app.timewidget.OpenFragHubClickListener;
import app.timewidget.StateNegationCheck;
import app.timewidget.TimeWidgetFragment;
import app.ui.ViewExtensions;
import app.user.UserManager;
import app.widget10.AppUtils;
import app.widget10.ShapeDrawables;
import app.widget6.BaseBoxWidget;
import app.widget.car.CommonCarInfoWidget;
import bridge.BridgeHandler;
import camera.SharedAlbumItemEvent;
import kotlin.jvm.internal.Intrinsics;
import io.belvinor.android.box.data.VelroZaImportData;
import io.belvinor.android.box.data.VelroZaImportSuccessResponse;
import io.belvinor.android.box.data.ExploreItemConfig;
import io.belvinor.android.box.data.ExploreItemConfigPaymentInfo;
import io.belvinor.android.box.data.ExploreItemData;
import io.belvinor.android.box.data.FawvwLoginData;
import io.belvinor.android.box.data.FawvwLoginTokenData;
import io.belvinor.android.box.data.FawvwVehiclesData;
import io.belvinor.android.box.data.LynkcoLoginResponse;
import io.belvinor.android.box.data.SharedAlbumItemData;
import io.belvinor.android.box.data.SuccessResponse;
import io.belvinor.android.box.ui.photo.domain.VelroZaShareOrImportDialogView;
import io.belvinor.android.box.util.widget.hybrid.HybridPayloadFetchHistoryResult;
import io.belvinor.android.webview.hybrid.method.HybridAction;

import java.util.Date;
import java.util.Timer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import app.prefs.Preference;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;
import app.collections.w_2;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

/**
 * The kind picks the branch and fixes how target, extra and value are cast: 0 shared-album delete,
 * 1 audio-photo import, 2 time-widget payment state, 3 fetch-history result, 4 vehicles after a
 * token, 5 login error. Any other kind falls to the default car-widget error branch. A cast that
 * does not fit the kind throws ClassCastException.
 */
public final class ActionResultConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ActionResultConsumer(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        String empty = "";
        String photoUrl = null;
        Date date = null;
        int matched = 1;
        switch (kind) {
            case 0: {
                View textView = (TextView) target;
                SharedAlbumItemData item = (SharedAlbumItemData) extra;
                SuccessResponse response = (SuccessResponse) value;
                Intrinsics.checkNotNullParameter(textView, "$this_apply");
                Intrinsics.checkNotNullParameter(item, "$item");
                ToastUtils.showShort(textView.getContext().getString(R.string.text_delete_success));
                SharedAlbumItemEvent event = new SharedAlbumItemEvent(item);
                EventBus.getDefault().post(event);
                break;
            }
            case 5: {
                Function1 refreshToken = (Function1) this.target;
                LynkcoLoginResponse lynkcoLoginResponse = (LynkcoLoginResponse) this.extra;
                Throwable throwable = (Throwable) value;
                Intrinsics.checkNotNullParameter(refreshToken, "$refreshToken");
                String message = throwable.getMessage();
                // A null message never matches, so a throwable without a message never calls
                // refreshToken.
                matched = message != null && StringsKt.contains(message, "401", false) ? matched : 0;
                if (matched != 0) {
                    refreshToken.invoke(lynkcoLoginResponse);
                }
                throwable.printStackTrace();
                throwable.printStackTrace();
                break;
            }
            case 4: {
                FawvwLoginTokenData token = (FawvwLoginTokenData) target;
                Function0 loginSuccess = (Function0) this.extra;
                FawvwVehiclesData vehiclesData = (FawvwVehiclesData) value;
                Intrinsics.checkNotNullParameter(loginSuccess, "$loginSuccess");
                Intrinsics.checkNotNullExpressionValue(token, "token");
                // When w_2.r0 gives null, the vehicle name is stored as "" rather than null.
                String vehicle = w_2.r0(vehiclesData.getUserVehicles().getVehicle());
                String vehicleName = vehicle == null ? "" : vehicle;
                // The cache and the saved preference both get the new login before loginSuccess
                // runs, so the callback runs after both copies are written.
                FawvwLoginData loginData = ShortcutCache.fawvwLoginData = new FawvwLoginData(token, vehicleName, null, 4, null);
                Preference<String> preference = AppSettings.carDataFawvwLogin;
                String json = GsonUtils.toJson(loginData);
                Intrinsics.checkNotNullExpressionValue(json, "toJson(it)");
                preference.set(json);
                loginSuccess.invoke();
                break;
            }
            case 3: {
                BridgeHandler handler = (FetchHistoryHandler) target;
                HybridAction action = (HybridAction) this.extra;
                Intrinsics.checkNotNullParameter(handler, "this$0");
                Intrinsics.checkNotNullParameter(action, "$action");
                // The received value is passed through unchanged inside a success payload.
                handler.host.dispatch(action.resolveSuccessPayload(new HybridPayloadFetchHistoryResult(value, 200)));
                break;
            }
            case 2: {
                TimeWidgetFragment fragment = (TimeWidgetFragment) target;
                String usedVipFeature = (String) this.extra;
                ExploreItemData data = (ExploreItemData) value;
                int noValue = TimeWidgetFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(usedVipFeature, "$usedVipFeature");
                FlipTimeBinding binding = fragment.getBinding();
                // Non-VIP users on a trial stop in this block and never reach the hide step at the
                // end.
                if (!UserManager.provider.getInstance().isVip()) {
                    ExploreItemConfig config = data.getConfig();
                    ExploreItemConfigPaymentInfo paymentInfo;
                    int trialing = config != null && (paymentInfo = config.getPaymentInfo()) != null && paymentInfo.isTrialing() ? 1 : 0;
                    if (trialing != 0) {
                        View betaView = binding.label1;
                        betaView.setBackground(ShapeDrawables.createBorderDrawable(R.color.box_yellow, 30.0f));
                        AppUtils.setOnSingleClickListener(betaView, new OpenFragHubClickListener(fragment));
                        ExploreItemConfig config1 = data.getConfig();
                        ExploreItemConfigPaymentInfo paymentInfo1;
                        // Unpaid wins over the day count. The user gets the expired toast, the
                        // widget timer is stopped if there is one, and the label keeps the styling
                        // and click listener set just above.
                        int unpaid = config1 != null && (paymentInfo1 = config1.getPaymentInfo()) != null && !paymentInfo1.isPaid() ? 1 : 0;
                        if (unpaid != 0) {
                            ToastUtils.showShort(fragment.getString(R.string.text_beta_expired));
                            Timer timer = fragment.timer;
                            if (timer == null) {
                                return;
                            }
                            timer.cancel();
                            return;
                        }
                        ExploreItemConfig config2 = data.getConfig();
                        ExploreItemConfigPaymentInfo paymentInfo2;
                        // Always true here, because trialing was already checked; matched stays 1.
                        if (config2 == null || (paymentInfo2 = config2.getPaymentInfo()) == null || !paymentInfo2.isTrialing()) {
                            matched = 0;
                        }
                        if (matched != 0) {
                            ExploreItemConfig config3 = data.getConfig();
                            if (config3 != null) {
                                ExploreItemConfigPaymentInfo paymentInfo3 = config3.getPaymentInfo();
                                if (paymentInfo3 != null) {
                                    date = paymentInfo3.getTrialExpiredAt();
                                }
                            }
                            // 86,400,000 ms = 24 × 60 × 60 × 1000, one day. Without a
                            // trialExpiredAt, both dates are taken as now.
                            long l = TimeUtils.getTimeSpan(date == null ? new Date() : date, new Date(), 86400000);
                            // A zero result picks the first text; any other count goes into the
                            // second.
                            binding.label1.setText(l == 0L ? "\u5185\u6d4b\u5269\u4f59\u65f6\u95f4\u4e0d\u8db3 1 \u5929" : "\u5185\u6d4b\u5269\u4f59\u4f53\u9a8c\u65f6\u957f " + l + " \u5929");
                            // The hub listener goes on the label only when takeIfVisible returns
                            // it; a null result skips it.
                            TextView textView = (TextView) ViewExtensions.takeIfVisible(binding.label1, StateNegationCheck.INSTANCE);
                            if (textView == null) {
                                return;
                            }
                            AppUtils.setOnSingleClickListener(textView, new OpenFragHubButtonListener(fragment));
                        }
                        // Returns whether or not the label got the listener.
                        return;
                    }
                }
                // Reached by VIP users or by non-VIP users not on a trial. Only the unpaid ones
                // are locked. The message depends on whether usedVipFeature is among the config's
                // vipFeatures. A missing config or feature list counts as not listed.
                if (!UserManager.provider.getInstance().isVip()) {
                    ExploreItemConfig config = data.getConfig();
                    ExploreItemConfigPaymentInfo paymentInfo;
                    int paid = config != null && (paymentInfo = config.getPaymentInfo()) != null && paymentInfo.isPaid() ? 1 : 0;
                    if (paid == 0) {
                        ExploreItemConfig config1 = data.getConfig();
                        String[] vipFeatures;
                        if (config1 == null || (vipFeatures = config1.getVipFeatures()) == null || !ArraysKt.contains(vipFeatures, usedVipFeature)) {
                            matched = 0;
                        }
                        if (matched != 0) {
                            String string = fragment.getString(R.string.text_buy_vip_unlock_widget);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.text_buy_vip_unlock_widget)");
                            fragment.showLockedState(binding, data, string);
                            return;
                        }
                        String string = fragment.getString(R.string.text_beta_expired);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.text_beta_expired)");
                        fragment.showLockedState(binding, data, string);
                        return;
                    }
                }
                // VIP or paid: every lock and trial view is set to View.GONE (8).
                View maskView = binding.divider;
                Intrinsics.checkNotNullExpressionValue(maskView, "maskView");
                maskView.setVisibility(8);
                View buyVipView = binding.label3;
                Intrinsics.checkNotNullExpressionValue(buyVipView, "tvBuyVip");
                buyVipView.setVisibility(8);
                View vipTipsView = binding.label5;
                Intrinsics.checkNotNullExpressionValue(vipTipsView, "tvVipTips");
                vipTipsView.setVisibility(8);
                View trialSinglePurchaseView = binding.label4;
                Intrinsics.checkNotNullExpressionValue(trialSinglePurchaseView, "tvTrialSinglePurchase");
                trialSinglePurchaseView.setVisibility(8);
                View betaView = binding.label1;
                Intrinsics.checkNotNullExpressionValue(betaView, "tvBeta");
                betaView.setVisibility(8);
                break;
            }
            case 1: {
                Context context = (Context) target;
                VelroZaShareOrImportDialogView dialogView = (VelroZaShareOrImportDialogView) this.extra;
                VelroZaImportSuccessResponse response = (VelroZaImportSuccessResponse) value;
                int noValue = VelroZaShareOrImportDialogView.NO_VALUE;
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(dialogView, "this$0");
                if (response.getSuccess()) {
                    VelroZaImportData importData = response.getData();
                    // A failed request, or a null data field, still imports, with "" for each
                    // missing URL. importData can reach ImportSuccessCallback as null.
                    String audioUrl = importData == null ? null : importData.getAudioUrl();
                    if (audioUrl == null) {
                        audioUrl = "";
                    }
                    if (importData != null) {
                        photoUrl = importData.getPhotoUrl();
                    }
                    VelroZaImporter.importVelroZa(context, audioUrl, photoUrl != null ? photoUrl : empty, new ImportSuccessCallback(context, dialogView, importData), new ImportFailCallback(context));
                } else {
                    ToastUtils.showLong(context.getString(R.string.text_import_fail));
                }
                break;
            }
            default: {
                Function0 login = (Function0) target;
                BaseBoxWidget widget = (CommonCarInfoWidget) this.extra;
                Throwable throwable = (Throwable) value;
                Intrinsics.checkNotNullParameter(login, "$login");
                Intrinsics.checkNotNullParameter(widget, "this$0");
                // With auto-relogin on, login is retried and no expiry is recorded. Otherwise the
                // current time is saved as carLoginExpiredAt and a long toast (length 1) is shown.
                if (AppSettings.carAutoRelogin.get().booleanValue()) {
                    login.invoke();
                } else {
                    Preference<Long> preference = AppSettings.carLoginExpiredAt;
                    preference.set(System.currentTimeMillis());
                    Toast.makeText(widget.getContext(), "\u5237\u65b0\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\u6c7d\u8f66\u7ec4\u4ef6", 1).show();
                }
                break;
            }
        }
    }
}
