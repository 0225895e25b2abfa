/*
 * Rx Consumer that sends each received value to one of nine handlers chosen by kind, with target
 * as the object the handler acts on. The caller must pair kind with a target of the matching type
 * and feed values of the type that branch casts to, or a ClassCastException is thrown. Kinds above
 * 7, and negative kinds, all fall to the login-token branch. The branches cover dialogs, album and
 * photo state, permissions, account dialogs, avatar upload, payment and car login data.
 */
package app.network2;

import android.net.Uri;
import android.widget.ImageView;

import androidx.core.net.UriKt;

import app.album.AlbumPhotosFragment;
import app.album.AlbumPublishFragment2;
import app.velroza.PhotoSettingFragment;
import app.base.BaseBindingFragment;
import app.config2.AppSettings;
import app.callback.UserCallbackConsumer;
import app.config2.ShortcutCache;
import app.genshin.api.ResultMapper;
import app.pageaction.VipFragment;
import app.permission.PermissionState;
import app.profile.EditProfileFragment;
import app.profile.UpdateAvatarHandler;
import app.purchase.VipSubscriptions;
import app.util.BundleUtils;
import app.widget.car.LoginEvent;
import app.widget10.QiniuUploader;
import app.widget6.BoxWidgetManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import com.box.picai.R;
import avatar.AvatarImageLoader;
import io.reactivex.Observable;
import app.json.JsonHelper;
import io.belvinor.android.box.data.FawvwLoginData;
import io.belvinor.android.box.data.FawvwLoginTokenData;
import io.belvinor.android.box.data.LoginResponse;
import io.belvinor.android.box.ui.user.CancelUserDialogView;
import java.util.ArrayList;
import app.prefs.Preference;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class TaskConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public TaskConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                BaseFlowOperator baseFlowOperator = (BaseFlowOperator) this.target;
                // The upstream Disposable is only cast and never used; all this branch does is
                // show the loading dialog.
                Disposable disposable = (Disposable) obj;
                Intrinsics.checkNotNullParameter(baseFlowOperator, "this$0");
                DialogHolder dialogHolder = (DialogHolder) baseFlowOperator;
                new LoadDialogAction(dialogHolder).invoke();
                return;
            case 1:
                AlbumPhotosFragment albumPhotosFragment = (AlbumPhotosFragment) this.target;
                Throwable error = (Throwable) obj;
                int albumFlag = AlbumPhotosFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(albumPhotosFragment, "this$0");
                // Any error clears the album's photos by passing null; the Throwable is never
                // inspected.
                albumPhotosFragment.updateAlbumPhotos(null);
                return;
            case 2:
                BaseBindingFragment baseBindingFragment = (AlbumPublishFragment2) this.target;
                Throwable loadError = (Throwable) obj;
                Intrinsics.checkNotNullParameter(baseBindingFragment, "this$0");
                // The publish layout (FragmentAlbumPublishBinding) has no leftAvatar view to reset
                // to R.drawable.ic_album_photo_default, so the error is only received here.
                return;
            case 3:
                Function0 function0 = (Function0) this.target;
                PermissionState permissionState = (PermissionState) obj;
                Intrinsics.checkNotNullParameter(function0, "$onSuccess");
                // onSuccess runs only when the permission is granted. A denial is dropped without
                // any callback.
                if (permissionState.getGranted()) {
                    function0.invoke();
                    return;
                }
                return;
            case 4:
                PhotoSettingFragment photoSettingFragment = (PhotoSettingFragment) this.target;
                String newPath = (String) obj;
                Intrinsics.checkNotNullParameter(photoSettingFragment, "this$0");
                // The selection is replaced, not extended: it becomes a one-element list holding
                // newPath, and that path is then previewed.
                String[] paths = new String[1];
                Intrinsics.checkNotNullExpressionValue(newPath, "newPath");
                paths[0] = newPath;
                photoSettingFragment.setSelectedPaths(new ArrayList<>(java.util.Arrays.asList(paths)));
                photoSettingFragment.refreshPreview(newPath);
                return;
            case 5:
                CancelUserDialogView cancelUserDialogView = (CancelUserDialogView) this.target;
                LoginResponse loginResponse = (LoginResponse) obj;
                Intrinsics.checkNotNullParameter(cancelUserDialogView, "this$0");
                // The response content is ignored; any emitted LoginResponse counts as
                // confirmation.
                cancelUserDialogView.getCancelUserConfirmListener().invoke();
                return;
            case 6:
                EditProfileFragment editProfileFragment = (EditProfileFragment) this.target;
                Uri uri = (Uri) obj;
                Intrinsics.checkNotNullParameter(editProfileFragment, "this$0");
                // A null Uri leaves both the avatar view and the server unchanged.
                if (uri != null) {
                    // The picked image is shown in the avatar view first, before the upload
                    // starts.
                    ImageView imageView = editProfileFragment.requireBinding().ivAvatar;
                    Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivAvatar");
                    BundleUtils.loadImage(imageView, uri, new AvatarImageLoader());
                    String[] avatarPaths = new String[1];
                    // toFile throws IllegalArgumentException for non-file Uris, so this branch
                    // expects a file Uri.
                    String filePath = UriKt.toFile(uri).toString();
                    Intrinsics.checkNotNullExpressionValue(filePath, "toFile().toString()");
                    avatarPaths[0] = filePath;
                    ArrayList imagePaths = BundleUtils.arrayListOf(avatarPaths);
                    UpdateAvatarHandler updateAvatarHandler = new UpdateAvatarHandler(editProfileFragment);
                    // The one-path list is uploaded behind a loading dialog, and each result is
                    // flat-mapped by ResultMapper kind 1 into the next step.
                    Observable uploadObservable = BundleUtils.withLoadingDialog(QiniuUploader.uploadImages(imagePaths), editProfileFragment.getRootContext()).flatMap(new ResultMapper(editProfileFragment, 1));
                    Intrinsics.checkNotNullExpressionValue(uploadObservable, "ob\n            .loadingD\u20260)?.second)\n            }");
                    // The mapped stream is wrapped in a loading dialog again before it is
                    // subscribed.
                    Observable loadingObservable = BundleUtils.withLoadingDialog(uploadObservable, editProfileFragment.getRootContext());
                    // Each emitted value reaches UpdateAvatarHandler through a kind 2 callback
                    // consumer.
                    UserCallbackConsumer avatarUploadAction = new UserCallbackConsumer(updateAvatarHandler, 2);
                    // The subscription is registered with the fragment rather than kept here, so
                    // the fragment owns its lifetime.
                    editProfileFragment.addDisposable(loadingObservable.doOnNext(avatarUploadAction).subscribe());
                    return;
                }
                return;
            case 7:
                VipFragment vipFragment = (VipFragment) this.target;
                VipSubscriptions vipSubscriptions = (VipSubscriptions) obj;
                Intrinsics.checkNotNullParameter(vipFragment, "this$0");
                // The received subscription list replaces the fragment's payment data.
                vipFragment.setPayment(vipSubscriptions);
                return;
            default:
                FawvwLoginData fawvwLoginData = (FawvwLoginData) this.target;
                FawvwLoginTokenData fawvwLoginTokenData = (FawvwLoginTokenData) obj;
                Intrinsics.checkNotNullParameter(fawvwLoginData, "$loginData");
                // The stored token object is changed in place, so any other holder of it sees the
                // new access token too. Only the access token is copied from the response.
                FawvwLoginTokenData tokenInfo = fawvwLoginData.getTokenInfo();
                tokenInfo.setAccess_token(fawvwLoginTokenData.getAccess_token());
                // Vehicle and user info carry over unchanged into the new login record.
                FawvwLoginData fawvwLoginData2 = new FawvwLoginData(tokenInfo, fawvwLoginData.getVehicle(), fawvwLoginData.getUserInfo());
                // The memory cache is written first, then the JSON copy in preferences, so both
                // hold the same record.
                ShortcutCache.fawvwLoginData = fawvwLoginData2;
                Preference<String> preference = AppSettings.carDataFawvwLogin;
                String json = JsonHelper.toJson(fawvwLoginData2);
                Intrinsics.checkNotNullExpressionValue(json, "toJson(it)");
                preference.set(json);
                // Widgets refresh, and the LoginEvent with the fresh token data is posted, only
                // after both stores are written.
                BoxWidgetManager.updateCarWidgets();
                BundleUtils.postEvent(new LoginEvent(fawvwLoginTokenData));
                return;
        }
    }
}
