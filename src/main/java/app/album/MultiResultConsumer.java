/*
 * Handles the results and errors of several asynchronous requests by the kind fixed at
 * construction, casting target and the emitted value to the types that kind expects. Success kinds
 * fill the friends screen from a friend list, store a refreshed access token and update car
 * widgets, or load categories into a type-selection adapter. Error kinds stop a running
 * verification-code countdown and restore its button, or record that the car login expired. A
 * target or value that does not match the kind throws ClassCastException inside accept.
 */
package app.album;

import android.os.CountDownTimer;
import android.widget.Toast;

import app.jalvilio.TypeSelectAdapter;
import app.config2.AppSettings;
import app.config2.ShortcutCache;
import app.user.UserManager;
import app.util.BundleUtils;
import app.widget.car.CommonCarInfoWidget;
import app.widget.car.FawvwTokenRefreshAction;
import app.widget6.BaseBoxWidget;
import app.widget6.BoxWidgetManager;
import kotlin.jvm.internal.Intrinsics;
import com.blankj.utilcode.util.GsonUtils;
import io.belvinor.android.box.data.VelroZaCategoriesSuccessResponse;
import io.belvinor.android.box.data.FawvwLoginData;
import io.belvinor.android.box.data.FawvwLoginTokenData;
import io.belvinor.android.box.data.FawvwUserData;
import io.belvinor.android.box.data.FriendListResponse;
import io.belvinor.android.box.ui.dialog.BindPhoneDialogView;
import io.belvinor.android.box.ui.photo.domain.VelroZaContributeTypeSelectDialogView;
import app.prefs.Preference;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import org.greenrobot.eventbus.EventBus;
import ui.selector.SelectorInfo;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class MultiResultConsumer implements Consumer {
    public final int kind;
    public final Object target;

    /**
     * Argument order is target then kind, the reverse of ActionResultConsumer's kind-first
     * constructor.
     */
    public MultiResultConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                AlbumFriendsFragment albumFriendsFragment = (AlbumFriendsFragment) target;
                FriendListResponse friendListResponse = (FriendListResponse) value;
                Intrinsics.checkNotNullParameter(albumFriendsFragment, "this$0");
                // hasFriend follows the accepted friends only, so pending requests alone leave it
                // false; the empty and pending state refreshes run after both lists and the
                // capacity are set.
                UserManager.setHasFriend(!friendListResponse.getFriends().isEmpty());
                albumFriendsFragment.getFriendsAdapter().setList(friendListResponse.getFriends());
                albumFriendsFragment.getPendingAdapter().setList(friendListResponse.getPendingFriends());
                albumFriendsFragment.setMaxFriends(friendListResponse.getFriendCapacity());
                albumFriendsFragment.updateEmptyState();
                albumFriendsFragment.updatePendingState();
                break;
            }
            case 4: {
                FawvwLoginData loginData = (FawvwLoginData) target;
                FawvwLoginTokenData tokenData = (FawvwLoginTokenData) value;
                Intrinsics.checkNotNullParameter(loginData, "$loginData");
                // The token object from getTokenInfo gets the new access token through its setter
                // and is reused, with the old vehicle and user info, in a fresh login data object.
                FawvwLoginTokenData tokenInfo = loginData.getTokenInfo();
                tokenInfo.setAccess_token(tokenData.getAccess_token());
                FawvwUserData userInfo = loginData.getUserInfo();
                String vehicle = loginData.getVehicle();
                FawvwLoginData newLoginData = new FawvwLoginData(tokenInfo, vehicle, userInfo);
                ShortcutCache.fawvwLoginData = newLoginData;
                Preference<String> preference = AppSettings.carDataFawvwLogin;
                String json = GsonUtils.toJson(newLoginData);
                Intrinsics.checkNotNullExpressionValue(json, "toJson(it)");
                preference.set(json);
                // Car widgets are updated only after the cache and preference hold the new data;
                // the event then carries the raw token response to EventBus subscribers.
                BoxWidgetManager.updateCarWidgets();
                EventBus.getDefault().post(new FawvwTokenRefreshAction(tokenData));
                break;
            }
            case 3: {
                TypeSelectAdapter adapter = (TypeSelectAdapter) target;
                VelroZaCategoriesSuccessResponse response = (VelroZaCategoriesSuccessResponse) value;
                Intrinsics.checkNotNullParameter(adapter, "$adapter");
                // Entries equal to one fixed string are dropped, the rest keep their order and
                // each becomes an unselected SelectorInfo; three categories with one match yield
                // two items.
                Iterable iterable = ArraysKt.asIterable(response.getData());
                ArrayList categories = new ArrayList<>();
                for (Object category : iterable) {
                    if (Intrinsics.areEqual((String) category, "\u70ed\u95e8")) continue;
                    categories.add(category);
                }
                // collectionSizeOrDefault only presizes the list to the filtered count.
                ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(categories, 10));
                for (Object category : categories) {
                    items.add(new SelectorInfo(false, (String) category));
                }
                adapter.setList(items);
                break;
            }
            case 2: {
                BindPhoneDialogView dialogView = (BindPhoneDialogView) target;
                Throwable throwable = (Throwable) value;
                Intrinsics.checkNotNullParameter(dialogView, "this$0");
                // The error stops the countdown only if a timer exists; with none, the button is
                // left as it is.
                CountDownTimer countDownTimer = dialogView.getCountDownTimer();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    dialogView.resetVerifyButton();
                }
                break;
            }
            case 1: {
                AlbumLoginFragment albumLoginFragment = (AlbumLoginFragment) target;
                Throwable throwable = (Throwable) value;
                Intrinsics.checkNotNullParameter(albumLoginFragment, "this$0");
                // Same handling as the bind-phone dialog, applied to the login fragment's get-code
                // button.
                CountDownTimer countDownTimer = albumLoginFragment.getCountDownTimer();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    albumLoginFragment.resetGetCodeButton();
                }
                break;
            }
            default: {
                BaseBoxWidget widget = (CommonCarInfoWidget) target;
                Throwable throwable = (Throwable) value;
                Intrinsics.checkNotNullParameter(widget, "this$0");
                // Unlike the default branch of ActionResultConsumer this never retries: it always
                // saves the current time as carLoginExpiredAt and shows a long toast with a fixed
                // message.
                Preference<Long> preference = AppSettings.carLoginExpiredAt;
                preference.set(System.currentTimeMillis());
                Toast.makeText(widget.getContext(), "\u5237\u65b0\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\u6c7d\u8f66\u7ec4\u4ef6", 1).show();
                break;
            }
        }
    }
}
