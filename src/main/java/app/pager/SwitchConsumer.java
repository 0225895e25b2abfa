/*
 * Rx Consumer that runs one of seventeen actions picked by mode. target is cast to the type that
 * case expects, and the emitted obj is its input. The cases cover fragment state, avatar upload,
 * saving the user, login and import responses, VIP results, video-trim errors, car-widget tokens
 * and marking a list as read. Unlike ActionConsumer, the constructor takes the target first and
 * the mode second.
 */
package app.pager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.net.UriKt;
import androidx.recyclerview.widget.RecyclerView;

import app.album.AlbumEditProfileFragment;
import app.album.AlbumFriendsFragment;
import app.album.AlbumLoginFragment;
import app.album.AlbumMainFragment;
import app.album.UserSaveHandler;
import app.velroza.VelroZaImportSuccess;
import app.velroza.VelroZaSettingFragment;
import app.velroza.ImportFailToast;
import app.dranolia.VelroZaImporter;
import app.config2.AppSettings;
import app.config2.ShortcutCache;
import app.databinding.FragmentAlbumFriendsBinding;
import avatar.AvatarImageLoader;
import app.json.JsonHelper;
import app.network2.BaseFlowOperator;
import app.network2.DialogHolder;
import app.network2.LoadDialogAction;
import app.pageaction.WithoutVipFragment;
import app.permission.PermissionState;
import app.prefs.Preference;
import app.trim.OnTrimVideoListener;
import app.user.UserCache;
import app.user.UserLiveData;
import app.user.UserManager;
import app.util.BundleUtils;
import app.util.GeneralUtils;
import app.widget.car.CarInfoWidget;
import app.widget.car.LoginEvent;
import app.widget6.BaseBoxWidget;
import app.widget6.BoxWidgetManager;
import app.widget10.AppUtils;
import app.widget10.ShapeDrawables;

import auth2.LoginFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.box.picai.R;

import io.belvinor.android.box.base.FragHubActivity;
import io.belvinor.android.box.data.VelroZaImportData;
import io.belvinor.android.box.data.VelroZaImportSuccessResponse;
import io.belvinor.android.box.data.FawvwLoginData;
import io.belvinor.android.box.data.FawvwLoginTokenData;
import io.belvinor.android.box.data.FawvwUserData;
import io.belvinor.android.box.data.LoginResponse;
import io.belvinor.android.box.data.User;
import io.belvinor.android.box.ui.dialog.GenderSelectorDialogView;
import io.belvinor.android.box.view.videotrim.VideoTrimmerView;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchConsumer implements io.reactivex.functions.Consumer {
    /**
     * Selects the switch case. Any value outside 0–15 runs the default branch.
     */
    public final int mode;
    /**
     * Object acted on; its type depends on mode.
     */
    public final Object target;

    public SwitchConsumer(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0: {
                BaseFragment fragment = (BaseFragment) this.target;
                // Only sets the flag; the emitted value is ignored.
                fragment.restored = true;
                return;
            }
            case 1: {
                BaseFlowOperator operator = (BaseFlowOperator) this.target;
                // The operator must also be a DialogHolder, or the cast throws.
                new LoadDialogAction((DialogHolder) operator).invoke();
                return;
            }
            case 2: {
                AlbumEditProfileFragment fragment = (AlbumEditProfileFragment) this.target;
                Uri uri = (Uri) obj;
                // A null uri leaves the avatar unchanged.
                if (uri != null) {
                    ImageView avatar = fragment.requireBinding().ivAvatar;
                    BundleUtils.loadImage(avatar, uri, new AvatarImageLoader());
                    // When editing an existing profile, the image file path is uploaded at once
                    // with UserSaveHandler. In create mode the uri is kept on the fragment
                    // instead.
                    if (!fragment.isCreate()) {
                        String[] paths = new String[1];
                        // androidx toFile only accepts file-scheme URIs and throws for any other
                        // scheme.
                        paths[0] = UriKt.toFile(uri).toString();
                        fragment.uploadPictures(java.util.Arrays.asList(paths), null, new UserSaveHandler(fragment));
                    } else {
                        fragment.setImageUri(uri);
                    }
                }
                return;
            }
            case 3: {
                AlbumFriendsFragment fragment = (AlbumFriendsFragment) this.target;
                fragment.requireBinding().tvFriendsTitle.setText(fragment.getString(R.string.album_search_result));
                // The layout has one empty view, which here stands for the empty search result.
                View layEmpty = fragment.requireBinding().layEmpty;
                layEmpty.setVisibility(View.VISIBLE);
                return;
            }
            case 4: {
                AlbumLoginFragment fragment = (AlbumLoginFragment) this.target;
                User user = (User) obj;
                // makes sure the manager exists before the user is saved
                UserManager.getInstance();
                UserManager.saveUser(user);
                // A null live-data value after saving shows the failure toast. Otherwise it opens
                // FragHubActivity hosting AlbumMainFragment and finishes the current activity.
                if (UserLiveData.Provider.getInstance().getValue() == null) {
                    ToastUtils.showShort(fragment.getString(R.string.toast_save_user_fail));
                } else {
                    Context context = fragment.getRootContext();
                    Intent intent = new Intent(context, FragHubActivity.class);
                    intent.putExtras(BundleUtils.bundleOf(new Pair<>("fragment_hub", AlbumMainFragment.class)));
                    // The intent is prepared before startActivity, and the current activity
                    // finishes only after the new one is started.
                    AppUtils.prepareIntent(context, intent);
                    context.startActivity(intent);
                    fragment.finishActivity();
                }
                return;
            }
            case 5: {
                TextView textView = (TextView) this.target;
                // Confirms the request, then restyles the button as sent: 50% white text with a
                // transparent-filled border drawable.
                ToastUtils.showShort(textView.getContext().getString(R.string.toast_friends_apply_send));
                textView.setText(textView.getContext().getString(R.string.album_friends_applyed));
                textView.setTextColor(AppUtils.getColor(textView, R.color.white_50));
                textView.setBackground(ShapeDrawables.createBorderDrawable(R.color.transparent, 18.0F, 1.0F, R.color.white_50));
                return;
            }
            case 6: {
                Function0 onSuccess = (Function0) this.target;
                PermissionState state = (PermissionState) obj;
                // A denied permission does nothing; no failure callback exists here.
                if (state.getGranted()) {
                    onSuccess.invoke();
                }
                return;
            }
            case 7: {
                GenderSelectorDialogView dialogView = (GenderSelectorDialogView) this.target;
                User result = (User) obj;
                // An empty gender skips both the update and the callback.
                if (result.getGender().length() > 0) {
                    User user = null;
                    UserManager manager = UserManager.getInstance();
                    User current = UserManager.getInstance().getUser();
                    // The current user is changed in place and passed back to updateUser. With no
                    // current user, updateUser receives null.
                    if (current != null) {
                        current.setGender(result.getGender());
                        user = current;
                    }
                    manager.updateUser(user);
                    // The dialog's success callback is optional and runs after the update.
                    Function0<Unit> onSuccess = dialogView.getOnSuccess();
                    if (onSuccess != null) {
                        onSuccess.invoke();
                    }
                }
                return;
            }
            case 8: {
                LoginFragment fragment = (LoginFragment) this.target;
                LoginResponse response = (LoginResponse) obj;
                // An unsuccessful response is dropped with no feedback.
                if (response.getSuccess()) {
                    fragment.handleLoginResponse(response);
                }
                return;
            }
            case 9: {
                VelroZaSettingFragment fragment = (VelroZaSettingFragment) this.target;
                VelroZaImportSuccessResponse response = (VelroZaImportSuccessResponse) obj;
                if (response.getSuccess()) {
                    VelroZaImportData data = response.getData();
                    Context context = fragment.getRootContext();
                    String audioUrl;
                    // A null data or null audio URL both become "", and the photo URL is treated
                    // the same way. So the downloader always gets non-null strings.
                    if (data == null) {
                        audioUrl = null;
                    } else {
                        audioUrl = data.getAudioUrl();
                    }
                    if (audioUrl == null) {
                        audioUrl = "";
                    }
                    String photoUrl = null;
                    if (data != null) {
                        photoUrl = data.getPhotoUrl();
                    }
                    // VelroZaImportSuccess receives data even when it is null.
                    VelroZaImporter.INSTANCE.downloadAudioFile(context, audioUrl, photoUrl != null ? photoUrl : "",
                            (Function2) new VelroZaImportSuccess(fragment, data), (kotlin.jvm.functions.Function1) new ImportFailToast(fragment));
                } else {
                    // Shown only when the response's success flag is false; a long toast.
                    ToastUtils.showLong(fragment.getRootContext().getString(R.string.text_import_fail));
                }
                return;
            }
            case 10: {
                Function2 onSuccess = (Function2) this.target;
                Pair result = (Pair) obj;
                // Unpacks the emitted Pair into the two arguments of the callback.
                onSuccess.invoke(result.getFirst(), result.getSecond());
                return;
            }
            case 11: {
                WithoutVipFragment fragment = (WithoutVipFragment) this.target;
                User user = (User) obj;
                // Updates the cache first, then the manager, then redraws the fragment from its
                // binding.
                UserCache.setCachedUser(user);
                UserManager.getInstance().updateUser(user);
                fragment.updateView(fragment.requireBinding());
                return;
            }
            case 12: {
                Context context = (Context) this.target;
                // The emitted value is ignored; only the target context is used.
                ToastUtils.showShort(context.getString(R.string.toast_vip_trial_fail));
                return;
            }
            case 13: {
                VideoTrimmerView trimmerView = (VideoTrimmerView) this.target;
                Throwable e = (Throwable) obj;
                e.printStackTrace();
                // The trim listener is optional. Cancel is reported before the failure toast is
                // shown.
                OnTrimVideoListener listener = trimmerView.getOnTrimVideoListener();
                if (listener != null) {
                    listener.onCancel();
                }
                ToastUtils.showShort("\u88c1\u526a\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                return;
            }
            case 14: {
                BaseBoxWidget widget = (CarInfoWidget) this.target;
                Preference<Long> preference = AppSettings.carInfoLastUpdateTime;
                // Same steps as the else branch of ActionConsumer case 7, but without checking for
                // a saved car login.
                preference.set(System.currentTimeMillis());
                Toast.makeText(widget.getContext(), "刷新过期，请重新登录汽车组件", 1).show();
                return;
            }
            case 15: {
                FawvwLoginData loginData = (FawvwLoginData) this.target;
                FawvwLoginTokenData data = (FawvwLoginTokenData) obj;
                // The existing token object gets the new access token in place. A new
                // FawvwLoginData built from it, with the old vehicle and user info, replaces the
                // cache entry and the stored JSON.
                FawvwLoginTokenData tokenInfo = loginData.getTokenInfo();
                tokenInfo.setAccess_token(data.getAccess_token());
                FawvwUserData userInfo = loginData.getUserInfo();
                String vehicle = loginData.getVehicle();
                FawvwLoginData newLoginData = ShortcutCache.fawvwLoginData = new FawvwLoginData(tokenInfo, vehicle, userInfo);
                Preference<String> preference = AppSettings.fawvwLoginJson;
                preference.set(JsonHelper.toJson(newLoginData));
                // Only after saving are all widgets refreshed and a LoginEvent carrying the
                // emitted token data posted.
                BoxWidgetManager.refreshAll();
                BundleUtils.post(new LoginEvent(data));
                return;
            }
            default: {
                // Reached for every mode other than 0–15, with a RecyclerView target.
                RecyclerView recyclerView = (RecyclerView) this.target;
                GeneralUtils.getReadStateHandler(recyclerView).markFullyRead(true, true);
                return;
            }
        }
    }
}
