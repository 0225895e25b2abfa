/*
 * Routes one RxJava Consumer callback to one of several unrelated screens, chosen by the kind
 * number fixed at construction. For each kind, the target is cast to the type that kind expects
 * and the emitted value to the matching payload, so a mismatched pairing throws ClassCastException
 * inside accept. Each case does one small job: posting explore entries to LiveData, syncing the
 * cached health code with fresh configs, opening the publish screen for a picked image, finishing
 * after a publish, marking a phone as bound, setting a preview path, filling a category selector,
 * or toasting a fetch failure.
 */
package app.settings;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.box.picai.R;

import app.album.AlbumFriendsFragment;
import app.album.AlbumPublishFragment;
import app.album.AlbumPublishFragment2;
import app.velroza.VelroZaSettingFragment;
import app.jalvilio.TypeSelectAdapter;
import app.base.BaseBindingFragment;
import app.widget10.SettingsStore;
import app.databinding.FragmentSettingsBinding;
import app.databinding.RecyclerPageBinding;
import app.explore.widget.ExploreViewModel;
import app.json.JsonHelper;
import app.pageaction.VipFragment;
import app.pageaction.WithoutVipFragment;
import app.config2.ShortcutCache;
import app.user.UserManager;
import app.util.BundleUtils;
import camera.EmptyEvent;
import ui.selector.SelectableBindingAdapter;
import ui.selector.SelectorInfo;

import io.belvinor.android.box.base.FragHubActivity;
import io.belvinor.android.box.data.BluetoothCategoriesSuccessResponse;
import io.belvinor.android.box.data.Configs;
import io.belvinor.android.box.data.ExploreDefaultEntryItemData;
import io.belvinor.android.box.data.FeedbackUnread;
import io.belvinor.android.box.data.HealthCodeResult;
import io.belvinor.android.box.data.LoginResponse;
import io.belvinor.android.box.data.Response;
import io.belvinor.android.box.data.SuccessResponse;
import io.belvinor.android.box.data.User;
import io.belvinor.android.box.setting.SettingItemView;
import io.belvinor.android.box.ui.dialog.BindPhoneDialogView;
import io.belvinor.android.box.ui.photo.domain.VelroZaContributeTypeSelectDialogView;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchingConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object target;

    /**
     * Arguments are target first, then kind. Kinds 0 and 3 return at once. Any kind other than 0
     * to 9 takes the default branch, which treats the target as a WithoutVipFragment.
     */
    public DispatchingConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        User user = null;
        boolean z = false;
        switch (this.kind) {
            case 0:
                // Kind 0 is built by no caller, and view_item_setting has no "point" view for the
                // feedback dot, so the original body stays here as a comment:
                //BaseBindingFragment settingsFragment = (SettingsFragment) this.target;
                //FeedbackUnread feedbackUnread = (FeedbackUnread) obj;
                //SettingItemView settingItemView = ((FragmentSettingsBinding) settingsFragment.requireBinding()).feedbackItem;
                //// Visibility uses the Android constants 0 (VISIBLE) and 8 (GONE). An unread count
                //// of 3 shows the dot, and 0 or a negative count hides it.
                //boolean z2 = feedbackUnread.getUnreadCount() > 0;
                //View view = settingItemView.binding.point;
                //if (z2) {
                //    z = true;
                //}
                //view.setVisibility(z ? 0 : 8);
                return;
            case 1:
                ExploreViewModel exploreViewModel = (ExploreViewModel) this.target;
                // The array is turned into a List before posting, which matches the List cast that
                // ExploreEntriesObserver applies to each value.
                ExploreDefaultEntryItemData[] exploreDefaultEntryItemDataArr = (ExploreDefaultEntryItemData[]) obj;
                // setValue must run on the main thread.
                MutableLiveData mutableLiveData = exploreViewModel.getLiveData();
                mutableLiveData.setValue(kotlin.collections.ArraysKt.toList(exploreDefaultEntryItemDataArr));
                return;
            case 2:
                // The target here is the health code the user picked, and it supplies only its use
                // type. The payload is the freshly fetched Configs.
                HealthCodeResult healthCodeResult = (HealthCodeResult) this.target;
                Configs configs = (Configs) obj;
                Object match = null;
                // If the configs hold no health codes, match stays null and the method returns
                // without touching the cache or the store.
                Iterator<HealthCodeResult> it = configs.getData().getHealth_code().iterator();
                // Find the configured health code matching the cached one by area and name
                while (it.hasNext()) {
                    HealthCodeResult next = it.next();
                    String key = next.getArea() + next.getName();
                    // The cached result comes from ShortcutCache, falling back to parsing the JSON
                    // stored under key_shortcut_health_code_json. This lookup is repeated for area
                    // and again for name, on every loop pass.
                    HealthCodeResult healthCodeResult3 = ShortcutCache.healthCodeResult;
                    if (healthCodeResult3 == null) {
                        healthCodeResult3 = JsonHelper.fromJson((String) SettingsStore.getStoredValue("", "key_shortcut_health_code_json"), HealthCodeResult.class);
                    }
                    String area = healthCodeResult3 == null ? null : healthCodeResult3.getArea();
                    HealthCodeResult healthCodeResult4 = ShortcutCache.healthCodeResult;
                    if (healthCodeResult4 == null) {
                        healthCodeResult4 = JsonHelper.fromJson((String) SettingsStore.getStoredValue("", "key_shortcut_health_code_json"), HealthCodeResult.class);
                    }
                    // The keys are compared as plain concatenations. Area "A" with name "B" gives
                    // "AB". With no cached or stored result, both parts are null, so the compared
                    // text is "nullnull".
                    if (Intrinsics.areEqual(key, area + (healthCodeResult4 == null ? null : healthCodeResult4.getName()))) {
                        match = next;
                        break;
                    }
                }
                HealthCodeResult healthCodeResult5 = (HealthCodeResult) match;
                if (healthCodeResult5 != null) {
                    // The matched config entry replaces the cached one but keeps the use type from
                    // the target. It is then written to both the in-memory cache and the store, so
                    // later reads from either give the same value.
                    healthCodeResult5.setUseType(healthCodeResult.getUseType());
                    ShortcutCache.healthCodeResult = healthCodeResult5;
                    kotlin.Lazy lazy2 = SettingsStore.kvLazy;
                    SettingsStore.putStoredValue("key_shortcut_health_code_json", JsonHelper.toJson(healthCodeResult5));
                    return;
                }
                return;
            case 3:
                // Kind 3 is built by no caller; friendsAdapter is private there and its binding
                // (FragmentAlbumFriendsBinding) has no laySearchEmpty/titleText, so the original body stays as a comment:
                //AlbumFriendsFragment albumFriendsFragment = (AlbumFriendsFragment) this.target;
                //User user2 = (User) obj;
                //albumFriendsFragment.friendsAdapter.setItems(BundleUtils.listOf(user2));
                //View view2 = ((RecyclerPageBinding) albumFriendsFragment.requireBinding()).laySearchEmpty;
                //// isEmpty() ^ true is a negation, so the search-empty layout shows only when the
                //// adapter has no items. The general empty layout is always hidden.
                //view2.setVisibility(albumFriendsFragment.friendsAdapter.items.isEmpty() ^ true ? 8 : 0);
                //View view3 = ((RecyclerPageBinding) albumFriendsFragment.requireBinding()).layEmpty;
                //view3.setVisibility(8);
                //((RecyclerPageBinding) albumFriendsFragment.requireBinding()).titleText.setText(albumFriendsFragment.getString(R.string.album_search_result));
                return;
            case 4:
                BaseBindingFragment albumPublishFragment2 = (AlbumPublishFragment2) this.target;
                Uri uri = (Uri) obj;
                Context rootContext = albumPublishFragment2.getRootContext();
                // The publish screen gets two arguments: the Uri's path under album_image_path,
                // and a from-camera flag that is always false on this path.
                Pair[] pairArr = new Pair[2];
                String path = uri.getPath();
                pairArr[0] = new Pair<>("album_image_path", path);
                Boolean fromCamera = Boolean.FALSE;
                pairArr[1] = new Pair<>("album_photo_is_from_camera", fromCamera);
                Bundle bundle = BundleUtils.bundleOf(pairArr);
                Intent intent = new Intent(rootContext, FragHubActivity.class);
                Bundle hubBundle = BundleUtils.bundleOf(new Pair<>("fragment_hub", AlbumPublishFragment.class));
                // putAll merges those arguments into the bundle that already names
                // AlbumPublishFragment under fragment_hub. The single merged bundle is then passed
                // on with the intent and the root context.
                hubBundle.putAll(bundle);
                androidx.constraintlayout.compose.h_2.a(intent, hubBundle, rootContext, intent, intent);
                return;
            case 5:
                AlbumPublishFragment albumPublishFragment = (AlbumPublishFragment) this.target;
                SuccessResponse successResponse = (SuccessResponse) obj;
                // After a successful publish, the toast is shown and an EmptyEvent is posted on
                // the default EventBus, both before the activity is finished.
                ToastUtils.showShort(albumPublishFragment.getString(R.string.text_publish_success));
                EmptyEvent emptyEvent = new EmptyEvent();
                EventBus.getDefault().post(emptyEvent);
                albumPublishFragment.finishActivity();
                return;
            case 6:
                BindPhoneDialogView bindPhoneDialogView = (BindPhoneDialogView) this.target;
                Response loginResponse = (LoginResponse) obj;
                // A response whose getSuccess is false changes nothing. On success, the current
                // user is flagged as having a bound phone and set back on UserManager, and then
                // the optional onSuccess callback runs.
                if (loginResponse.getSuccess()) {
                    UserManager userManager = UserManager.getInstance();
                    User user3 = UserManager.getInstance().getUser();
                    if (user3 != null) {
                        user3.setBindPhone(true);
                        user = user3;
                    }
                    // With no logged-in user, user stays at its initial null, so setUser(null) is
                    // called.
                    userManager.setUser(user);
                    Function0<Unit> onSuccess = bindPhoneDialogView.getOnSuccess();
                    if (onSuccess != null) {
                        onSuccess.invoke();
                        return;
                    }
                    return;
                }
                return;
            case 7:
                VelroZaSettingFragment velroZaSettingFragment = (VelroZaSettingFragment) this.target;
                String str = (String) obj;
                String[] strArr = new String[1];
                strArr[0] = str;
                // The single chosen path replaces all earlier entries, so getFilePaths holds
                // exactly one path after this case.
                velroZaSettingFragment.getFilePaths().clear();
                velroZaSettingFragment.getFilePaths().add(str);
                velroZaSettingFragment.updateWidgetPreview(str);
                return;
            case 8:
                SelectableBindingAdapter typeSelectAdapter = (TypeSelectAdapter) this.target;
                BluetoothCategoriesSuccessResponse bluetoothCategoriesSuccessResponse = (BluetoothCategoriesSuccessResponse) obj;
                Iterable categories = kotlin.collections.ArraysKt.asIterable(bluetoothCategoriesSuccessResponse.getData());
                ArrayList arrayList = new ArrayList();
                for (Object category : categories) {
                    // Categories equal to this one literal label are dropped. Each remaining name
                    // becomes an unselected SelectorInfo, in response order. For example, three
                    // categories with that label among them give two selector items.
                    if (!Intrinsics.areEqual((String) category, "热门")) {
                        arrayList.add(category);
                    }
                }
                ArrayList arrayList2 = new ArrayList(arrayList.size());
                for (String str2 : (ArrayList<String>) arrayList) {
                    arrayList2.add(new SelectorInfo(false, str2));
                }
                typeSelectAdapter.setItems(arrayList2);
                return;
            // Kind 9 and the default branch ignore the Throwable's content. Each only shows the
            // same fetch-failure toast from its own fragment.
            case 9:
                Fragment vipFragment = (VipFragment) this.target;
                Throwable th = (Throwable) obj;
                ToastUtils.showShort(vipFragment.getString(R.string.toast_get_info_fail));
                return;
            default:
                Fragment withoutVipFragment = (WithoutVipFragment) this.target;
                Throwable th2 = (Throwable) obj;
                ToastUtils.showShort(withoutVipFragment.getString(R.string.toast_get_info_fail));
                return;
        }
    }
}
