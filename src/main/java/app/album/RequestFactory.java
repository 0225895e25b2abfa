/*
 * Maps an upstream value to a request or file task, with i choosing the branch. Kind 0 publishes
 * the first photo of a list as JSON. Kind 1 decodes an image Uri and saves it as a new JPEG. Kind
 * 2 reads a file on an io thread and observes it on the main thread. Any other kind stores a
 * client id and then builds a password-login request from the stored phone and password, sharing
 * that id with other code through ShortcutCache and AppSettings.
 */
package app.album;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.net.Uri;

import com.google.gson.Gson;

import app.config2.AppSettings;
import app.config2.ShortcutCache;
import app.http.ApiClient;
import app.http2.FormBody2;
import app.ui.ViewDrawables;
import app.util.BundleUtils;
import app.widget10.AppUtils;
import app.widget10.BitmapUtils;
import app.widget10.FileReadTask;
import io.reactivex.Observable;
import kotlin.collections.CollectionsKt;
import app.widget10.FileUtils;
import app.widget10.ImageUtils;
import app.widget10.MediaStorageUtils;
import io.belvinor.android.box.data.FawvwGetClientIdResponse;
import io.belvinor.android.box.data.SaicvwLoginResponse;
import io.belvinor.android.box.data.SuccessResponse;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import request.PostRequest;
import request2.ApiRequest;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;

import org.json.JSONObject;

/**
 * Shared mapper; {@code i} selects which request or task is built.
 */
public final class RequestFactory implements Function {
    /**
     * 0 to 2 pick their own branch; 3 and any other number run the login branch.
     */
    public final int i;

    public RequestFactory(int i) {
        this.i = i;
    }

    @Override
    public final Object apply(Object value) {
        String tt;
        switch (i) {
            case 0:
                List pairList = (List) value;
                Intrinsics.checkNotNullParameter(pairList, "pairList");
                // Only the first pair's second value is sent; an empty list gives a null photo.
                Pair pair = (Pair) CollectionsKt.getOrNull(pairList, 0);
                JSONObject photo = pair == null ? null : (JSONObject) pair.getSecond();
                PostRequest request = ApiClient.INSTANCE.createRequest(
                        "/v1/sharedAlbums/publish",
                        Reflection.getOrCreateKotlinClass(SuccessResponse.class)
                );
                String content = photo == null ? null : AppUtils.toJsonWithKey("photo", photo);
                MediaType json = FormBody2.Companion.getJSON_MEDIA_TYPE();
                // A missing photo still sends the request, with an empty string as its JSON
                // content.
                if (content == null) {
                    content = "";
                }
                Intrinsics.checkNotNullParameter(json, "mediaType");
                request.setContent(content);
                request.setMediaType(json);
                return request.toObservable();
            case 1:
                Uri uri = (Uri) value;
                Intrinsics.checkNotNullParameter(uri, "uri");
                BitmapUtils bitmapUtils = BitmapUtils.INSTANCE;
                String uriString = String.valueOf(uri.getPath());
                bitmapUtils.getClass();
                // The file name embeds the current time in milliseconds; for example, a time of
                // 12345 gives PIC_12345.jpeg. The scale factor is 1f and the quality is 100.
                return ImageUtils.saveBitmap(
                        bitmapUtils.decodeScaledBitmap(uriString, 1f),
                        BundleUtils.resolveFile(MediaStorageUtils.INSTANCE.persistencePicDir(), "PIC_" + System.currentTimeMillis() + ".jpeg"),
                        100
                );
            case 2:
                File it = (File) value;
                Object lock = FileUtils.lock;
                Intrinsics.checkNotNullParameter(it, "it");
                FileReadTask task = new FileReadTask(it, false);
                Observable obs = Observable.create(task).subscribeOn(Schedulers.io());
                Scheduler mainThread = AndroidSchedulers.mainThread();
                int bufferSize = Flowable.bufferSize();
                // Results are observed on the main thread with delayError true, so an error is
                // delivered after items already queued. The queue size is Flowable's default
                // buffer size.
                return obs.observeOn(mainThread, true, bufferSize);
            case 3: default:
                FawvwGetClientIdResponse t = (FawvwGetClientIdResponse) value;
                Intrinsics.checkNotNullParameter(t, "it");
                String client_id = t.getClient_id();
                // The cache is overwritten even with null, while the preference is set for a value
                // and deleted for null, so the two sources agree afterward.
                ShortcutCache.vwClientId = client_id;
                if (client_id != null) {
                    AppSettings.carVwClientId.set(client_id);
                    tt = client_id;
                } else {
                    tt = null;
                }
                if (tt == null) {
                    AppSettings.carVwClientId.delete();
                }
                String phone = AppSettings.carLoginPhone.get();
                String pwd = AppSettings.carLoginPwd.get();
                // Phone and password come from stored settings and must be non-null, or these
                // checks throw before any request is built.
                Intrinsics.checkNotNullParameter(phone, "phone");
                Intrinsics.checkNotNullParameter(pwd, "pwd");
                ApiRequest request2 = ApiClient.INSTANCE.createRequest(
                        "https://api.mos.csvw.com/mos/security/api/v1/app/actions/pwdlogin",
                        Reflection.getOrCreateKotlinClass(SaicvwLoginResponse.class)
                );
                request2.addHeader("ApplicationId", "YOUR_APPLICATION_ID");
                // Every client-id use below reads the cache first and falls back to the stored
                // preference; the X-Client-Id and deviceId headers send an empty string when
                // neither has an id.
                String didClientId = ShortcutCache.vwClientId;
                if (didClientId == null) {
                    didClientId = AppSettings.carVwClientId.get();
                }
                request2.addHeader("Did", "VW_APP_iPhone_" + didClientId + "_15.2_2.7.0");
                request2.addHeader("User-Agent", "MosProject_Live/2 CFNetwork/1331.0.7 Darwin/21.4.0");
                request2.addHeader("Content-Type", "application/json; charset=utf-8");
                request2.addHeader("Accept", "application/json");
                request2.addHeader("Host", "api.mos.csvw.com");
                String headerClientId = ShortcutCache.vwClientId;
                if (headerClientId == null) {
                    headerClientId = AppSettings.carVwClientId.get();
                }
                request2.addHeader("X-Client-Id", headerClientId == null ? "" : headerClientId);
                String deviceId = ShortcutCache.vwClientId;
                if (deviceId == null) {
                    deviceId = AppSettings.carVwClientId.get();
                }
                request2.addHeader("deviceId", deviceId == null ? "" : deviceId);
                String formClientId = ShortcutCache.vwClientId;
                if (formClientId == null) {
                    formClientId = AppSettings.carVwClientId.get();
                }
                // addParam takes the value first and the field name second, as the mobile and pwd
                // lines show; the deviceId field repeats the Did header format.
                request2.addParam("VW_APP_iPhone_" + formClientId + "_15.2_2.7.0", "deviceId");
                request2.addParam(phone, "mobile");
                request2.addParam("", "picTicket");
                request2.addParam("", "picContent");
                request2.addParam("ios", "deviceType");
                request2.addParam("vw", "brand");
                request2.addParam("openid", "scope");
                request2.addParam(pwd, "pwd");
                return request2.toObservable();
        }
    }
}
