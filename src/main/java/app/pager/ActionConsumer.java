/*
 * Rx Consumer whose work is chosen by the mode fixed at construction. Each mode casts host and arg
 * to its own types and treats the emitted obj as a countdown value, a response, a permission
 * state, a result or a Throwable. The cases cover a dialog countdown, toasts, storing the CPU
 * info, hybrid replies and login fallbacks. A wrong type for a mode fails with a
 * ClassCastException at accept time.
 */
package app.pager;

import org.greenrobot.eventbus.EventBus;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.config2.AppSettings;
import app.config2.ShortcutCache;
import camera.UserLoginEvent;
import app.hybrid2.BluetoothPopupHandler;
import app.hybrid2.FetchHistoryHandler;
import app.json.JsonHelper;
import app.permission.PermissionsState;
import app.prefs.Preference;
import app.widget.car.CarInfoWidget;
import app.widget6.BaseBoxWidget;
import app.widget10.SettingsStore;

import com.blankj.utilcode.util.ToastUtils;
import com.box.picai.R;

import io.belvinor.android.box.base.CustomDialogView;
import io.belvinor.android.box.data.FawvwLoginData;
import io.belvinor.android.box.data.FawvwLoginResponse;
import io.belvinor.android.box.data.FawvwLoginTokenData;
import io.belvinor.android.box.data.FawvwUserData;
import io.belvinor.android.box.data.LynkcoLoginResponse;
import io.belvinor.android.box.data.Response;
import io.belvinor.android.box.data.SuccessResponse;
import io.belvinor.android.box.data.User;
import io.belvinor.android.box.util.widget.hybrid.HybridPayloadFetchHistoryResult;
import io.belvinor.android.box.util.widget.hybrid.HybridUseBluetoothPopupParams;
import io.belvinor.android.webview.hybrid.method.HybridAction;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;


public final class ActionConsumer implements io.reactivex.functions.Consumer {
    /**
     * Second value captured at construction; its type depends on mode.
     */
    public final Object arg;
    /**
     * Main target of the action; cast to a different type in each case.
     */
    public final Object host;
    /**
     * Selects the switch case. Any value outside 0–7 runs the default branch.
     */
    public final int mode;

    public ActionConsumer(int mode, Object host, Object arg) {
        this.mode = mode;
        this.host = host;
        this.arg = arg;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0: {
                CustomDialogView dialogView = (CustomDialogView) this.host;
                String positiveText = (String) this.arg;
                Long count = (Long) obj;
                // Shows one less than the emitted value. For example, an emitted 5 sets the
                // countdown to 4 with the positive button text.
                dialogView.setCancelCountdown(count - 1L, positiveText);
                return;
            }
            case 1: {
                // The host must be a TextView, although only its View context is used.
                View textView = (TextView) this.host;
                User user = (User) this.arg;
                ToastUtils.showShort(textView.getContext().getString(R.string.toast_remove_success));
                UserLoginEvent event = new UserLoginEvent(user);
                // Posts the removed user after the toast; the friends page drops it from its list.
                EventBus.getDefault().post(event);
                return;
            }
            case 2: {
                Function0 onSuccess = (Function0) this.host;
                Function0 onFailed = (Function0) this.arg;
                // obj must be a SuccessResponse. A false success flag runs onFailed instead of
                // onSuccess.
                Response response = (SuccessResponse) obj;
                if (response.getSuccess()) {
                    onSuccess.invoke();
                } else {
                    onFailed.invoke();
                }
                return;
            }
            case 3: {
                Ref.ObjectRef cpuInfo = (Ref.ObjectRef) this.host;
                Function0 trackError = (Function0) this.arg;
                // The element is read when the value is emitted, not at construction, so whatever
                // was set on the ref by then is stored. The emitted obj is ignored.
                String info = (String) cpuInfo.element;
                SettingsStore.INSTANCE.getStore().encode("key_phone_cpu_info", info);
                // trackError runs only after the value has been written under key_phone_cpu_info.
                trackError.invoke();
                return;
            }
            case 4: {
                BluetoothPopupHandler handler = (BluetoothPopupHandler) this.host;
                HybridUseBluetoothPopupParams params = (HybridUseBluetoothPopupParams) this.arg;
                PermissionsState state = (PermissionsState) obj;
                // The popup is handled only when every requested permission is granted. Otherwise
                // a fixed toast is shown.
                if (state.allGranted()) {
                    BluetoothPopupHandler.handleBluetoothPopup(handler, params);
                } else {
                    ToastUtils.showShort("\u9700\u8981\u60a8\u6253\u5f00\u8bfb\u5199\u6743\u9650\u6765\u4f7f\u7528\u7d20\u6750");
                }
                return;
            }
            case 5: {
                FetchHistoryHandler handler = (FetchHistoryHandler) this.host;
                HybridAction action = (HybridAction) this.arg;
                // Wraps the emitted value with status 200 into the action's success payload and
                // dispatches it through the handler's host.
                handler.host.dispatch(action.resolveSuccessPayload(new HybridPayloadFetchHistoryResult(obj, 200)));
                return;
            }
            case 6: {
                boolean matched = false;
                Function1 function1 = (Function1) this.host;
                LynkcoLoginResponse lynkcoLoginResponse = (LynkcoLoginResponse) this.arg;
                Throwable th2 = (Throwable) obj;
                String message = th2.getMessage();
                // Case-sensitive substring match, so a message such as "HTTP 401" invokes the
                // callback with the stored login response. A null message skips it.
                if (message != null && StringsKt.contains(message, "401", false)) {
                    matched = true;
                }
                if (matched) {
                    function1.invoke(lynkcoLoginResponse);
                }
                th2.printStackTrace();
                th2.printStackTrace();
                return;
            }
            case 7: {
                Function0 function0 = (Function0) this.host;
                BaseBoxWidget carInfoWidget = (CarInfoWidget) this.arg;
                // With a saved car login, only the callback runs. Otherwise the last-update time
                // is stamped with the current time and a long toast is shown.
                if (AppSettings.carLoginSaved.get().booleanValue()) {
                    function0.invoke();
                    return;
                }
                Preference<Long> preference = AppSettings.carInfoLastUpdateTime;
                preference.set(Long.valueOf(System.currentTimeMillis()));
                Toast.makeText(carInfoWidget.getContext(), "刷新过期，请重新登录汽车组件", 1).show();
                return;
            }
            default: {
                // Reached for every mode other than 0–7. The host is a FawvwLoginResponse and obj
                // is a Throwable.
                FawvwLoginResponse response = (FawvwLoginResponse) this.host;
                Function0 loginSuccess = (Function0) this.arg;
                Throwable th = (Throwable) obj;
                String message = th.getMessage();
                // Only a message containing "400" rebuilds the login from the stored response. Any
                // other message, or a null one, shows the failure toast.
                if (message != null && StringsKt.contains(message, "400", false)) {
                    String accessToken = response.getData().getTokenInfo().getAccessToken();
                    String refreshToken = response.getData().getTokenInfo().getRefreshToken();
                    // Only the refresh and access tokens are carried over. Every other token field
                    // is an empty string.
                    FawvwLoginTokenData data = new FawvwLoginTokenData("", "", "", "", "", "",
                            refreshToken, "", accessToken, "");
                    FawvwUserData userInfo = response.getData().getUserInfo();
                    // The same object goes into ShortcutCache and, as JSON, into the
                    // fawvwLoginJson preference before loginSuccess runs.
                    FawvwLoginData loginData = ShortcutCache.fawvwLoginData = new FawvwLoginData(data, "", userInfo);
                    Preference<String> preference = AppSettings.fawvwLoginJson;
                    preference.set(JsonHelper.toJson(loginData));
                    loginSuccess.invoke();
                } else {
                    ToastUtils.showShort("\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                }
                return;
            }
        }
    }
}
