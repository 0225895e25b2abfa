/*
 * Packs several unrelated RxJava callbacks into one Consumer: the constructor stores an integer
 * kind and two captured objects, and accept casts those objects and the emitted value to the types
 * that kind expects. The kinds do the following: launch an activity for a result when a
 * subscription starts; announce an added friend; copy image metadata onto a re-saved file before
 * previewing it; resolve a display CPU name from remote config; report a web-bridge error; use a
 * login token for a vehicles request; and react to a failed login-backed call. Callers must pass
 * first, second and the emitted value in the types the chosen kind casts to, or accept throws
 * ClassCastException.
 */
package actions;

import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;


import app.velroza.PhotoWidgetSettingFragment;

import bridge.BridgeHandler;

import app.debug.LoginResultConsumer;
import app.debug.ResultConsumer;
import app.actions.ActivityResultFragment;


import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.ToastUtils;
import com.box.picai.R;

import app.config2.AppSettings;
import app.config2.ShortcutCache;

import app.core.AppHolder;

import app.databinding.AvatarStackBinding;

import app.widget10.CpuInfoLog;
import app.widget10.SettingsStore;

import app.error.ResultException;

import camera.UserEvent;

import app.http.ApiClient;

import app.hybrid2.FetchHistoryHandler;

import io.belvinor.android.box.data.ConfigCpuOther;
import io.belvinor.android.box.data.Configs;
import io.belvinor.android.box.data.FawvwLoginResponse;
import io.belvinor.android.box.data.FawvwLoginTokenData;
import io.belvinor.android.box.data.FawvwVehiclesData;
import io.belvinor.android.box.data.FriendListResponse;
import io.belvinor.android.box.data.LynkcoLoginResponse;
import io.belvinor.android.box.data.SuccessResponse;
import io.belvinor.android.box.data.User;
import io.belvinor.android.webview.hybrid.method.HybridAction;
import io.belvinor.android.webview.hybrid.method.HybridError;

import java.lang.reflect.Field;
import java.util.List;

import kotlin.text.StringsKt;

import okhttp3.Response;

import request2.ApiRequest;

import io.reactivex.functions.Consumer;

import app.user.UserManager;

import app.util.BundleUtils;

// Consumer whose body is chosen by id
public final class ActionConsumer implements Consumer {
    /**
     * Selects the branch in accept; any value other than 0 and 2 to 6 falls to the default branch,
     * which expects a Function1 and a login response.
     */
    public final int id;
    /**
     * Captured objects whose types depend on id, for example the fragment and Intent for kind 0,
     * or the source path and settings fragment for kind 3.
     */
    public final Object first;
    public final Object second;

    @Override
    public final void accept(Object obj) {
        int id = this.id;
        // Status code reported by kind 5 when a ResultException carries no HTTP response.
        int code = 0;
        switch (id) {
            case 0:
                // Kind 0: the emitted value is the Disposable of a subscription, so the activity
                // starts at subscribe time, with the fragment's own request code so its result can
                // be matched later.
                ActivityResultFragment resultFragment = (ActivityResultFragment) this.first;
                Intent intent = (Intent) this.second;
                io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) obj;
                // Each captured value is checked for null before use, so a wrong wiring fails here
                // instead of deeper in the call.
                Intrinsics.checkNotNullParameter(resultFragment, "this$0");
                Intrinsics.checkNotNullParameter(intent, "$intent");
                resultFragment.startActivityForResult(intent, resultFragment.getRequestCode());
                return;
            // Kind 1 (the publish screen's friend avatar stack) is gone: AlbumPublishFragment no
            // longer shows friends, and AvatarStackBinding has no empty-state layout.
            case 2:
                // Kind 2: runs on a successful add-friend response; the response body is not read,
                // only the captured user and the view.
                User item = (User) this.first;
                View itemView = (TextView) this.second;
                SuccessResponse successResponse = (SuccessResponse) obj;
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(itemView, "$this_apply");
                // The user is posted on the default EventBus for other subscribers, and the toast
                // text is resolved through the view's context.
                EventBus.getDefault().post(new UserEvent(item));
                ToastUtils.showShort(itemView.getContext().getString(R.string.toast_friend_add_success));
                return;
            case 3:
                // Kind 3: the emitted value is the path of a newly written image, and first is the
                // source image whose metadata is carried over.
                String path = (String) this.first;
                PhotoWidgetSettingFragment settingFragment = (PhotoWidgetSettingFragment) this.second;
                String newPath = (String) obj;
                Intrinsics.checkNotNullParameter(path, "$path");
                Intrinsics.checkNotNullParameter(settingFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(newPath, "newPath");
                // Copy every EXIF tag of the original image onto the new file
                try {
                    ExifInterface oldExif = new ExifInterface(path);
                    ExifInterface newExif = new ExifInterface(newPath);
                    // Each public ExifInterface field is read by reflection; the argument to get
                    // is ignored for static fields, so the tag constants come back as the
                    // attribute keys.
                    for (Field field : ExifInterface.class.getFields()) {
                        String fieldName = field.getName();
                        // The prefix match is case-sensitive, so only fields whose names begin
                        // with upper-case TAG are used as keys.
                        if (fieldName.length() > 0 && StringsKt.startsWith(fieldName, "TAG", false)) {
                            Object tagValue = field.get(ExifInterface.class);
                            String tag = tagValue == null ? null : tagValue.toString();
                            if (tag == null) {
                                tag = "";
                            }
                            String attribute = oldExif.getAttribute(tag);
                            if (attribute == null) {
                                attribute = "";
                            }
                            // Only non-empty source values are written, so a tag missing from the
                            // source leaves the new file's value unchanged.
                            if (attribute.length() > 0) {
                                newExif.setAttribute(tag, attribute);
                            }
                        }
                    }
                    // All tags are written to the file in one save; a failure anywhere in the try,
                    // whether I/O or reflection, is caught, so the preview below still runs.
                    newExif.saveAttributes();
                } catch (Throwable e) {
                    kotlin.ResultKt.createFailure(e);
                }
                // The preview and title always use the new path, whether or not the metadata copy
                // succeeded.
                settingFragment.renderPreview(newPath);
                settingFragment.setWidgetTitle(newPath);
                return;
            case 4:
                // Kind 4: the emitted value is the remote Configs; cpuInfo.element holds the raw
                // CPU string, and trackError is invoked when no mapping changes it.
                Ref.ObjectRef cpuInfo = (Ref.ObjectRef) this.first;
                kotlin.jvm.functions.Function0 trackError = (kotlin.jvm.functions.Function0) this.second;
                Configs configs = (Configs) obj;
                Intrinsics.checkNotNullParameter(cpuInfo, "$cpuInfo");
                Intrinsics.checkNotNullParameter(trackError, "$trackError");
                // Records that the config arrived before the name is mapped.
                AppSettings.phoneCpuInfoIsOk.set(Boolean.TRUE);
                Ref.ObjectRef phoneCpuModelName = new Ref.ObjectRef<>();
                // The cpu map gives a first display name, else the raw string is kept; for
                // example, raw A mapped to B starts as B, and raw C with no entry stays C.
                Object mappedCpuName = configs.getData().getCpu().get(cpuInfo.element);
                phoneCpuModelName.element = mappedCpuName == null ? (String) cpuInfo.element : mappedCpuName;
                // Entries are applied in order, so a later match overwrites an earlier one. If
                // onlyPhoneNames is false, an entry applies only when its CPU name equals the raw
                // string and the phone matches; if true, a phone match alone applies it.
                for (ConfigCpuOther other : configs.getData().getCpuOther()) {
                    if (!other.getOnlyPhoneNames()) {
                        if (Intrinsics.areEqual(cpuInfo.element, other.getCpuName())) {
                            List<String> phoneNames = other.getPhoneNames();
                            // The device name comes from the global device_name setting, then from
                            // the Bluetooth adapter's name, then the empty string.
                            String deviceName = Settings.Global.getString(AppHolder.INSTANCE.getContext().getContentResolver(),
                                    "device_name");
                            if (deviceName == null) {
                                deviceName = BluetoothAdapter.getDefaultAdapter().getName();
                                if (deviceName == null) {
                                    deviceName = "";
                                }
                            }
                            // A hit on the device name wins; the Build.MODEL check runs only when
                            // the device name is not listed.
                            if (phoneNames.contains(deviceName)) {
                                phoneCpuModelName.element = other.getNewCpuName();
                                continue;
                            }
                            if (other.getPhoneNames().contains(Build.MODEL)) {
                                phoneCpuModelName.element = other.getNewCpuName();
                            }
                        }
                        continue;
                    }
                    List<String> phoneNames = other.getPhoneNames();
                    String deviceName = Settings.Global.getString(AppHolder.INSTANCE.getContext().getContentResolver(),
                            "device_name");
                    if (deviceName == null) {
                        deviceName = BluetoothAdapter.getDefaultAdapter().getName();
                        if (deviceName == null) {
                            deviceName = "";
                        }
                    }
                    if (phoneNames.contains(deviceName)) {
                        phoneCpuModelName.element = other.getNewCpuName();
                        continue;
                    }
                    if (other.getPhoneNames().contains(Build.MODEL)) {
                        phoneCpuModelName.element = other.getNewCpuName();
                    }
                }
                // An unchanged name means neither the map nor any override produced a different
                // string, and that case is reported through trackError.
                if (Intrinsics.areEqual(cpuInfo.element, phoneCpuModelName.element)) {
                    trackError.invoke();
                }
                // Logging is posted to the main thread with both refs; the chosen name is then
                // stored in MMKV under key_phone_cpu_info for later reads.
                BundleUtils.runOnMain(new CpuInfoLog(cpuInfo, phoneCpuModelName));
                String info = (String) phoneCpuModelName.element;
                Intrinsics.checkNotNullParameter(info, "info");
                SettingsStore.getMmkv().encode("key_phone_cpu_info", info);
                return;
            case 5:
                // Kind 5: error path of a bridge request; the throwable becomes a HybridError that
                // is dispatched to the host through the action's resolveError.
                BridgeHandler handler = (FetchHistoryHandler) this.first;
                HybridAction action = (HybridAction) this.second;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(handler, "this$0");
                Intrinsics.checkNotNullParameter(action, "$action");
                error.printStackTrace();
                HybridError err = new HybridError();
                // Only a ResultException sets a code: the HTTP status of its response, such as
                // 404, or 0 when there is none. Other errors carry only their message.
                if (error instanceof ResultException) {
                    Response response = ((ResultException) error).getResult().getResponse();
                    if (response != null) {
                        code = response.code();
                    }
                    err.setCode(code);
                }
                err.setDescription(error.getMessage());
                handler.host.dispatch(action.resolveError(err));
                return;
            case 6:
                // Kind 6: the emitted value is the token data from a login, and its access token
                // authorizes the follow-up vehicles request.
                FawvwLoginResponse loginResponse = (FawvwLoginResponse) this.first;
                kotlin.jvm.functions.Function0 loginSuccess = (kotlin.jvm.functions.Function0) this.second;
                FawvwLoginTokenData tokenData = (FawvwLoginTokenData) obj;
                Intrinsics.checkNotNullParameter(loginSuccess, "$loginSuccess");
                String accessToken = tokenData.getAccess_token();
                Intrinsics.checkNotNullParameter(accessToken, "accessToken");
                ApiRequest apiRequest = ApiClient.INSTANCE.createServiceWith("https://mal-1a.prd.cn.vwg-connect.cn/api/usermanagement/users/v1/vehicles", Reflection.getOrCreateKotlinClass(FawvwVehiclesData.class));
                apiRequest.addHeader("ApplicationId", "faw");
                // The bearer header carries the access token just received; the other headers
                // identify the client to that server.
                apiRequest.addHeader("Authorization", "Bearer " + accessToken);
                apiRequest.addHeader("Accept", "application/json");
                apiRequest.addHeader("X-App-Name", "BootstrapApp");
                apiRequest.addHeader("X-App-Version", "1.0");
                apiRequest.addHeader("User-Agent", "NewAfterMarket-ios/3.15.3 CFNetwork/1327.0.4 Darwin/21.2.0");
                String iosFakeClientId = ShortcutCache.iosFakeClientId;
                // The Did header uses the cached client id when one is set, and otherwise the
                // stored client-id setting.
                apiRequest.addHeader("Did", "VW_APP_iPhone_" + (iosFakeClientId == null ? (String) AppSettings.carVwClientId.get() : iosFakeClientId) + "_15.2_3.15.3");
                Observable observable = apiRequest.toObservable();
                // For each vehicles response, ResultConsumer receives the login response, the
                // token data and the loginSuccess callback.
                ResultConsumer resultConsumer = new ResultConsumer(loginResponse, tokenData, 2, loginSuccess);
                Observable withResult = observable.doOnNext(resultConsumer);
                LoginResultConsumer errorConsumer = new LoginResultConsumer(5);
                // Subscribing starts the request; its results are handled only by the doOnNext and
                // doOnError callbacks attached above.
                withResult.doOnError(errorConsumer).subscribe();
                return;
            default:
                // Default kind: error handler for a login-backed call, using the captured refresh
                // function and login info.
                kotlin.jvm.functions.Function1 refreshToken = (kotlin.jvm.functions.Function1) this.first;
                LynkcoLoginResponse loginInfo = (LynkcoLoginResponse) this.second;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(refreshToken, "$refreshToken");
                String message = throwable.getMessage();
                // A substring test, so any message containing 401, such as HTTP 401 Unauthorized,
                // calls refreshToken with the stored login info.
                if (message != null && StringsKt.contains(message, "401", false)) {
                    refreshToken.invoke(loginInfo);
                }
                throwable.printStackTrace();
                throwable.printStackTrace();
                return;
        }
    }

    /**
     * Takes the kind first, then the two captured objects in the order accept casts them.
     */
    public ActionConsumer(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }
}
