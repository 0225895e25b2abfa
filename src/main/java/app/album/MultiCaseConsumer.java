/*
 * Handles one Rx emission, with kind choosing one of eight handlers and first and second carrying
 * that handler's captured values. The handlers cover album login routing, a two-stage permission
 * check for the starting permissions and fine location, login error sheets, VIP trial results,
 * phone-model tracking, hybrid bridge error and header replies, and a fallback login that stores
 * tokens when the error mentions 400. Each branch casts its captures and the value to fixed types,
 * so the kind must match the stream it is subscribed to. allGranted is the shared check for both
 * permission stages.
 */
package app.album;

import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import app.bluetooth.BluetoothPermissionHelper;
import app.config2.AppSettings;
import app.config2.ShortcutCache;
import io.belvinor.android.box.databinding.FragmentLoginAlbumBinding;
import app.dialog2.CancelUserTipsDialogCreator;
import app.dialog2.DialogDismissBetaAction;
import app.dialog2.DismissAndRunCallback;
import app.error.ResultException;
import app.hybrid2.FetchHistoryHandler;
import app.hybrid2.RequestHeadersHandler;
import app.json.JsonHelper;
import app.net.CallResult;
import app.pager.SwitchConsumer;
import app.permission.PermissionRequester;
import io.belvinor.android.box.data.FawvwUserData;
import io.reactivex.Observable;
import java.util.List;
import app.permission.PermissionState;
import app.prefs.Preference;
import app.task.SheetDialog;
import app.user.UserRepository;
import app.util.BundleUtils;
import app.widget10.AppUtils;
import app.widget10.SettingsStore;
import auth2.AbortLoginAction;
import auth2.LoginFragment;
import bridge.BridgeHandler;
import com.blankj.utilcode.util.ToastUtils;
import com.box.picai.R;
import io.belvinor.android.box.base.FragHubActivity;
import io.belvinor.android.box.data.AccountLoginErrorResponse;
import io.belvinor.android.box.data.FawvwLoginData;
import io.belvinor.android.box.data.FawvwLoginTokenData;
import io.belvinor.android.box.data.LoginResponse;
import io.belvinor.android.box.data.Response;
import io.belvinor.android.box.data.SaicvwLoginResponse;
import io.belvinor.android.box.data.SuccessResponse;
import io.belvinor.android.box.ui.user.CancelUserTipsDialogView;
import io.belvinor.android.box.ui.vip.widget.TrialVipDialogView;
import io.belvinor.android.webview.hybrid.method.HybridAction;
import io.belvinor.android.webview.hybrid.method.HybridError;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.nio.charset.Charset;

/**
 * Shared consumer; {@code kind} selects which handling is applied.
 */
public final class MultiCaseConsumer implements io.reactivex.functions.Consumer {
    /**
     * 0 to 6 pick their own branch; 7 and any other number run the token-saving branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiCaseConsumer(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                FragmentLoginAlbumBinding binding = (FragmentLoginAlbumBinding) this.first;
                AlbumLoginFragment fragment = (AlbumLoginFragment) this.second;
                LoginResponse resp = (LoginResponse) value;
                Intrinsics.checkNotNullParameter(binding, "$this_null");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A failed response does nothing here; a successful one leads to one of three
                // routes: activation voucher, profile completion, or loading the user.
                if (resp.getSuccess()) {
                    if (resp.getNeedActive()) {
                        View layLogin = binding.layLogin;
                        Intrinsics.checkNotNullExpressionValue(layLogin, "layLogin");
                        // 8 and 0 are View.GONE and View.VISIBLE, which swap the login form for
                        // the voucher form.
                        layLogin.setVisibility(8);
                        View layVoucher = binding.layVoucher;
                        Intrinsics.checkNotNullExpressionValue(layVoucher, "layVoucher");
                        layVoucher.setVisibility(0);
                        // The album login layout has no cover image view, so the cover
                        // (R.drawable.ill_album_login_cover_2) is not swapped here.
                    } else if (resp.getNeedUpdateProfile()) {
                        Context context1 = fragment.getRootContext();
                        Intent intent = new Intent(context1, FragHubActivity.class);
                        // The hub activity is told which fragment to show through the fragment_hub
                        // extra; the login activity is then finished, so it is no longer on the
                        // back stack.
                        Bundle bundle = BundleUtils.bundleOf(new Pair<>("fragment_hub", AlbumEditProfileFragment.class));
                        intent.putExtras(bundle);
                        AppUtils.addNewTaskFlag(context1, intent);
                        context1.startActivity(intent);
                        fragment.finishActivity();
                    } else {
                        UserRepository repository = fragment.getViewModel();
                        // The fetch subscription is handed to the fragment's addDisposable, and
                        // SwitchConsumer kind 4 handles each fetched user.
                        Observable loading = BundleUtils.INSTANCE.withLoading(repository.fetchUser(), fragment.getRootContext());
                        SwitchConsumer onSuccess = new SwitchConsumer(fragment, 4);
                        fragment.addDisposable(loading.doOnNext(onSuccess).subscribe());
                    }
                }
                return;
            case 1:
                BluetoothPermissionHelper helper = (BluetoothPermissionHelper) this.first;
                Function0 onSuccess2 = (Function0) this.second;
                // The request emits one list holding the state of the requested permission.
                List<PermissionState> result = (List<PermissionState>) value;
                Intrinsics.checkNotNullParameter(helper, "this$0");
                Intrinsics.checkNotNullParameter(onSuccess2, "$onSuccess");
                // Fine location is requested only after every state in the first result is
                // granted; an empty list counts as granted.
                if (allGranted(result)) {
                    Observable<List<PermissionState>> permissionRequest = PermissionRequester.PermissionUtils.INSTANCE.from(helper.getActivity()).requestPermission("android.permission.ACCESS_FINE_LOCATION");
                    // onSuccess runs only when the fine location request is granted too.
                    io.reactivex.functions.Consumer<List<PermissionState>> onSuccess3 = states -> {
                        if (allGranted(states)) {
                            onSuccess2.invoke();
                        }
                    };
                    // The second subscription is tied to the activity's lifecycle through
                    // autoDispose instead of being kept here.
                    Disposable disposable = permissionRequest.doOnNext(onSuccess3).subscribe();
                    Lifecycle lifecycle = helper.getActivity().getLifecycle();
                    Intrinsics.checkNotNullExpressionValue(lifecycle, "fragmentActivity.lifecycle");
                    BundleUtils.autoDispose(disposable, lifecycle);
                }
                return;
            case 2:
                Function0 finished = (Function0) this.first;
                LoginFragment loginFragment = (LoginFragment) this.second;
                Throwable error = (Throwable) value;
                Intrinsics.checkNotNullParameter(finished, "$finished");
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                // finished runs first on every error, including ones that are not ResultException
                // and end the branch right after.
                finished.invoke();
                ResultException resultException = error instanceof ResultException ? (ResultException) error : null;
                if (resultException == null) {
                    return;
                }
                CallResult result2 = resultException.getResult();
                if (result2 != null) {
                    byte[] body = result2.getBody();
                    if (body != null) {
                        AccountLoginErrorResponse errorResponse = null;
                        try {
                            Charset charset = Charset.defaultCharset();
                            Intrinsics.checkNotNullExpressionValue(charset, "defaultCharset()");
                            // The body is decoded with the platform default charset; a decode or
                            // parse failure leaves errorResponse null, and the branch then ends
                            // without feedback.
                            errorResponse = JsonHelper.fromJson(new String(body, charset), AccountLoginErrorResponse.class);
                        } catch (Exception ignored) {
                        }
                        if (errorResponse != null) {
                            // Only a cancel-type account error shows the sheet; other account
                            // errors show nothing here.
                            if (errorResponse.isCancel()) {
                                Context context2 = loginFragment.getRootContext();
                                AbortLoginAction onClick = new AbortLoginAction(loginFragment, errorResponse);
                                CancelUserTipsDialogView dialogView = new CancelUserTipsDialogView(context2, null, 0);
                                CancelUserTipsDialogCreator creator = new CancelUserTipsDialogCreator(dialogView);
                                SheetDialog.SheetParams params = new SheetDialog.SheetParams();
                                creator.invoke(params);
                                SheetDialog dialog = new SheetDialog(context2, params);
                                // Dismiss is wired to close the sheet, and confirm is wired with
                                // the sheet and the AbortLoginAction built from the parsed error.
                                dialogView.setDismissListener(new DialogDismissBetaAction(dialog));
                                dialogView.setConfirmListener(new DismissAndRunCallback(dialog, onClick));
                                dialog.show();
                            }
                        }
                    }
                }
                return;
            case 3:
                Context context = (Context) this.first;
                TrialVipDialogView trialView = (TrialVipDialogView) this.second;
                Response resp3 = (SuccessResponse) value;
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(trialView, "this$0");
                // Success shows the success toast and then notifies the view's success listener;
                // failure only shows the fail toast.
                if (resp3.getSuccess()) {
                    ToastUtils.showShort(context.getString(R.string.toast_vip_trial_success));
                    trialView.getOnSuccessListener().invoke();
                } else {
                    ToastUtils.showShort(context.getString(R.string.toast_vip_trial_fail));
                }
                return;
            case 4:
                String model = (String) this.first;
                Function1 trackError = (Function1) this.second;
                Throwable t = (Throwable) value;
                Intrinsics.checkNotNullParameter(model, "$model");
                Intrinsics.checkNotNullParameter(trackError, "$trackError");
                // The model is stored under key_phone_model_info before trackError runs, even
                // though this path is taken on an error.
                SettingsStore.getKv().encode("key_phone_model_info", model);
                trackError.invoke(model);
                return;
            case 5:
                BridgeHandler handler = (FetchHistoryHandler) this.first;
                HybridAction action = (HybridAction) this.second;
                Throwable throwable = (Throwable) value;
                Intrinsics.checkNotNullParameter(handler, "this$0");
                Intrinsics.checkNotNullParameter(action, "$action");
                throwable.printStackTrace();
                HybridError error2 = new HybridError();
                // Only a ResultException sets an HTTP status code, with 0 when it has no response;
                // other errors keep the HybridError default code.
                if (throwable instanceof ResultException) {
                    okhttp3.Response response = ((ResultException) throwable).getResult().getResponse();
                    error2.setCode(response != null ? response.code() : 0);
                }
                error2.setDescription(throwable.getMessage());
                // The error is sent back through the handler's host as the action's error result,
                // so the web side receives a reply on failure too.
                handler.host.dispatch(action.resolveError(error2));
                return;
            case 6:
                RequestHeadersHandler headersHandler = (RequestHeadersHandler) this.first;
                HybridAction action2 = (HybridAction) this.second;
                // The response content is not read; any emission makes the handler send headers
                // for the action.
                Response it = (Response) value;
                Intrinsics.checkNotNullParameter(headersHandler, "this$0");
                Intrinsics.checkNotNullParameter(action2, "$action");
                headersHandler.sendHeaders(action2);
                return;
            case 7: default:
                SaicvwLoginResponse resp4 = (SaicvwLoginResponse) this.first;
                Function0 loginSuccess = (Function0) this.second;
                Throwable it2 = (Throwable) value;
                Intrinsics.checkNotNullParameter(loginSuccess, "$loginSuccess");
                boolean valid = false;
                String message = it2.getMessage();
                if (message != null) {
                    // Only messages containing 400 count. For example, an error whose message
                    // includes 400 keeps the captured tokens, while a null message or any other
                    // text shows the retry toast.
                    if (StringsKt.contains(message, "400", false)) {
                        valid = true;
                    }
                }
                if (valid) {
                    String accessToken = resp4.getData().getAccessToken();
                    String refreshToken = resp4.getData().getRefreshToken();
                    // Only the refresh token (seventh argument) and the access token (ninth) are
                    // filled; every other field is an empty string.
                    FawvwLoginTokenData tokenData = new FawvwLoginTokenData(
                            "", "", "", "", "", "", refreshToken, "", accessToken, ""
                    );
                    FawvwLoginData loginData = new FawvwLoginData(tokenData, "", new FawvwUserData());
                    // The login data goes to the in-memory cache and, as JSON, to the persisted
                    // preference before loginSuccess runs, so the callback sees both updated.
                    ShortcutCache.fawvwLoginData = loginData;
                    Preference<String> preference = AppSettings.carDataFawvwLogin;
                    String json = JsonHelper.toJson(loginData);
                    Intrinsics.checkNotNullExpressionValue(json, "toJson(it)");
                    preference.set(json);
                    loginSuccess.invoke();
                } else {
                    ToastUtils.showShort("登录失败，请重试");
                }
        }
    }

    /**
     * Returns false at the first state that is not granted; an empty list returns true, and a null
     * list throws.
     */
    private static boolean allGranted(List<PermissionState> states) {
        for (PermissionState state : states) {
            if (!state.getGranted()) {
                return false;
            }
        }
        return true;
    }
}
