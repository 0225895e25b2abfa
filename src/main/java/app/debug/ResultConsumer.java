/*
 * Handles a stream result in one of three ways chosen by kind, using the captured values held in
 * second, third and parts. Kind 0 takes a Boolean conversion result, records the video file
 * through a log post and a database entry, and shows a success or failure toast. Kind 1 takes a
 * permission state. When every permission is granted and the input is not blank, it sends a redeem
 * request. Every other kind takes vehicle data after a login, builds FawvwLoginData, caches it in
 * memory and in a preference as JSON, then runs the success callback.
 */
package app.debug;

import io.reactivex.Observable;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.album.ActionResultConsumer;
import kotlin.collections.CollectionsKt;
import app.config2.AppSettings;
import app.config2.ShortcutCache;
import app.databinding.EditInputItemBinding;
import app.explore.handler.ActionConsumer;
import app.http.ApiClient;
import app.permission.PermissionsState;
import app.room.util.WidgetDatabase;
import app.util.BundleUtils;

import kotlin.jvm.functions.Function0;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.blankj.utilcode.util.ToastUtils;
import com.box.picai.R;
import com.google.gson.Gson;

import app.json.JsonHelper;

import io.belvinor.android.box.data.VelroZaImportSuccessResponse;
import io.belvinor.android.box.data.FawvwLoginData;
import io.belvinor.android.box.data.FawvwLoginResponse;
import io.belvinor.android.box.data.FawvwLoginTokenData;
import io.belvinor.android.box.data.FawvwUserData;
import io.belvinor.android.box.data.FawvwVehiclesData;
import io.belvinor.android.box.ui.photo.domain.VelroZaShareOrImportDialogView;

import java.io.File;

import app.prefs.Preference;

import kotlin.text.StringsKt;

import request2.ApiRequest;

import io.reactivex.functions.Consumer;


public final class ResultConsumer implements Consumer {

    public final int kind;

    public final Object second;
    public final Object third;
    public final Object parts;
    public @Override void accept(Object result) {
        switch (this.kind) {
        case 0:
            String videoPath = (String) this.second;
            // In kind 0, parts holds the fragment and third holds the extra text shown on success.
            Fragment debugFragment = (DebugFragment) this.parts;
            String str = (String) this.third;
            Boolean result2 = (Boolean) result;
            Intrinsics.checkNotNullParameter(videoPath, "$videoPath");
            Intrinsics.checkNotNullParameter(debugFragment, "this$0");
            File file = new File(videoPath);
            // The log post and the database record both happen before the result is checked, so
            // they are made even when conversion failed.
            BundleUtils.post(new UploadSuccessLog(file, videoPath));
            Context requireContext = debugFragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            WidgetDatabase.Companion.getInstance(requireContext).saveUploadMessage(file, "{}");
            Intrinsics.checkNotNullExpressionValue(result2, "result");
            if (result2.booleanValue()) {
                // On success the toast text ends with the third value, for example "a.mp3".
                ToastUtils.showShort("转换成功，" + str);
                return;
            } else {
                ToastUtils.showShort("转换失败");
                return;
            }
        case 1:
            VelroZaShareOrImportDialogView velroZaShareOrImportDialogView = (VelroZaShareOrImportDialogView) this.second;
            EditInputItemBinding editInputItemBinding = (EditInputItemBinding) this.third;
            Context context = (Context) this.parts;
            PermissionsState permissionsState = (PermissionsState) result;
            
            Intrinsics.checkNotNullParameter(velroZaShareOrImportDialogView, "this$0");
            Intrinsics.checkNotNullParameter(editInputItemBinding, "$this_apply");
            Intrinsics.checkNotNullParameter(context, "$context");
            // Without all permissions, only a toast is shown and no request is made.
            if (permissionsState.allGranted()) {
                // The input is trimmed first, so text made only of spaces counts as empty and
                // shows the code tip.
                String trim = StringsKt.trim((CharSequence) editInputItemBinding.editText.getText().toString()).toString();
                if (trim.length() == 0) {
                    ToastUtils.showShort(context.getString(R.string.audio_photo_import_dialog_code_tips));
                } else {
                    Gson gson = ApiClient.INSTANCE.getGson();
                    ApiRequest request = ApiClient.INSTANCE.createRequest("/v1/widgets/audio-photo/redeem", Reflection.getOrCreateKotlinClass(VelroZaImportSuccessResponse.class));
                    request.addParam(trim, "key");
                    request.addParam("DIRECT", "ref");
                    Observable bindContext = BundleUtils.bindContext(request.toObservable(), context);
                    ActionResultConsumer actionResultConsumer = new ActionResultConsumer(1, context, velroZaShareOrImportDialogView);
                    Observable consumerObserver = bindContext.doOnNext(actionResultConsumer);
                    // Success is handled by ActionResultConsumer built with code 1, and errors by
                    // ActionConsumer built with code 7.
                    consumerObserver.doOnError(new ActionConsumer(context, 7)).subscribe();
                }
            } else {
                ToastUtils.showShort(context.getString(R.string.text_please_strat_permission));
            }
            return;
        default:

            // In the login branch, second is the login response, third is the token and parts is
            // the callback to run last.
            FawvwLoginResponse fawvwLoginResponse = (FawvwLoginResponse) this.second;
            FawvwLoginTokenData fawvwLoginTokenData = (FawvwLoginTokenData) this.third;
            Function0 function0 = (Function0) this.parts;
            FawvwVehiclesData fawvwVehiclesData = (FawvwVehiclesData) result;
            
            Intrinsics.checkNotNullParameter(function0, "$loginSuccess");
            
            FawvwUserData userInfo = fawvwLoginResponse.getData().getUserInfo();
            String str2 = "";
            // The first vehicle is used, or an empty string if the list is empty. For example,
            // ["A","B"] gives "A" and [] gives "".
            String orNull = CollectionsKt.firstOrNull(fawvwVehiclesData.getUserVehicles().getVehicle());
            if (orNull != null) {
                str2 = orNull;
            }
            Intrinsics.checkNotNullExpressionValue(fawvwLoginTokenData, "token");
            
            FawvwLoginData fawvwLoginData = new FawvwLoginData(fawvwLoginTokenData, str2, userInfo);
            // The data is cached in memory and persisted before the callback runs, so the callback
            // can already read both.
            ShortcutCache.fawvwLoginData = fawvwLoginData;
            
            Preference<String> preference = AppSettings.carDataFawvwLogin;
            String json = JsonHelper.toJson(fawvwLoginData);
            Intrinsics.checkNotNullExpressionValue(json, "toJson(it)");
            preference.set(json);
            function0.invoke();
            return;
        }
    }

    /**
     * Kind 0 constructor; it assigns videoPath to second, the fragment to parts and the text to
     * third.
     */
    public ResultConsumer(String videoPath, DebugFragment debugFragment, String str) {
        this.kind = 0;
        this.second = videoPath;
        this.parts = debugFragment;
        this.third = str;
    }

    /**
     * General constructor; note the argument order of second, third, kind, then parts.
     */
    public ResultConsumer(Object second, Object third, int kind, Object parts) {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.parts = parts;
    }
}
