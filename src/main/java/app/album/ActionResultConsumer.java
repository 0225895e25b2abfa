/*
 * Routes the outcome of one asynchronous call to the handler chosen when the consumer was built.
 * The kind fixed at construction decides how target, extra and the emitted value are read, so one
 * class can serve as the callback for several unrelated requests. Success kinds report with a
 * toast, post an event, dispatch a bridge payload, or persist new car login data and then run a
 * supplied callback. The two error kinds either pass the login response to a supplied refresh
 * function or retry or expire the car login. State outside the object is touched only through
 * AppSettings preferences, ShortcutCache and the default EventBus.
 */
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
import io.belvinor.android.box.data.FawvwUserData;
import kotlin.jvm.functions.Function2;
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
 * 1 audio-photo import, 3 fetch-history result, 4 vehicles after a
 * token, 5 login error (kind 2, the time-widget payment state, is gone: TimeWidgetFragment now
 * shows its own VIP lock and has no FlipTimeBinding). Any other kind falls to the default car-widget error branch. A cast that
 * does not fit the kind throws ClassCastException.
 */
public final class ActionResultConsumer implements Consumer {
    /**
     * Final, so an instance handles one kind of result for its whole life; accept switches on it
     * once per call.
     */
    public final int kind;
    /**
     * Untyped so each kind can carry its own collaborator; kind 0 expects a TextView here, kind 1
     * a Context, kind 5 a Function1.
     */
    public final Object target;
    /**
     * Second collaborator, read only by the branch for the current kind; kind 3 expects a
     * HybridAction here and kind 4 a Function0.
     */
    public final Object extra;

    /**
     * Stores the arguments as given; whether they fit the kind is not checked until accept casts
     * them.
     */
    public ActionResultConsumer(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        // empty is what kind 1 passes for the photo URL when the import data has none; photoUrl
        // stays null unless that data carries one.
        String empty = "";
        String photoUrl = null;
        Date date = null;
        // matched starts at 1 and serves as a flag in kind 5, where it stays 1 only if the error
        // message contains "401".
        int matched = 1;
        switch (kind) {
            case 0: {
                View textView = (TextView) target;
                SharedAlbumItemData item = (SharedAlbumItemData) extra;
                SuccessResponse response = (SuccessResponse) value;
                // These Kotlin checks throw NullPointerException on a null view or item before any
                // toast appears.
                Intrinsics.checkNotNullParameter(textView, "$this_apply");
                Intrinsics.checkNotNullParameter(item, "$item");
                ToastUtils.showShort(textView.getContext().getString(R.string.text_delete_success));
                // The deleted item is posted on the default EventBus after the toast, so
                // registered subscribers can react to the removal.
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
                // A message such as "HTTP 401 Unauthorized" keeps matched at 1 and the response
                // goes to refreshToken; a null message or "HTTP 500" sets it to 0 and the error is
                // only printed.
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
                // A null result here becomes an empty vehicle name, so the login data always holds
                // a non-null string.
                String vehicle = w_2.r0(vehiclesData.getUserVehicles().getVehicle());
                String vehicleName = vehicle == null ? "" : vehicle;
                // The login data, built with a new empty user data object, is stored in
                // ShortcutCache and then as JSON in the car login preference before loginSuccess
                // runs, so the callback sees both updated.
                FawvwLoginData loginData = ShortcutCache.fawvwLoginData = new FawvwLoginData(token, vehicleName, new FawvwUserData());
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
                // The history value is wrapped with status 200, resolved against the original
                // action and dispatched through the handler's host.
                handler.host.dispatch(action.resolveSuccessPayload(new HybridPayloadFetchHistoryResult(value, 200)));
                break;
            }
            case 1: {
                Context context = (Context) target;
                VelroZaShareOrImportDialogView dialogView = (VelroZaShareOrImportDialogView) this.extra;
                VelroZaImportSuccessResponse response = (VelroZaImportSuccessResponse) value;
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(dialogView, "this$0");
                // On success a null import data or null audio URL yields an empty audio URL, and a
                // missing photo URL yields empty; for example data with an audio URL but no photo
                // starts the download with an empty photo string.
                if (response.getSuccess()) {
                    VelroZaImportData importData = response.getData();
                    String audioUrl = importData == null ? null : importData.getAudioUrl();
                    if (audioUrl == null) {
                        audioUrl = "";
                    }
                    if (importData != null) {
                        photoUrl = importData.getPhotoUrl();
                    }
                    // The success callback gets the context, the dialog view and the import data,
                    // which may be null.
                    VelroZaImporter.INSTANCE.downloadAudioFile(context, audioUrl, photoUrl != null ? photoUrl : empty, (Function2) new ImportSuccessCallback(context, dialogView, importData), (Function1) new ImportFailCallback(context));
                } else {
                    // A response whose success flag is false shows only the import-failure toast
                    // and starts no download.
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
                // With automatic relogin on, the supplied login function is retried; otherwise the
                // current time is saved as carLoginExpiredAt and a toast with duration 1
                // (Toast.LENGTH_LONG) shows a fixed message.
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
