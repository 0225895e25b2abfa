/*
 * Dispatches one RxJava Consumer callback to one of eleven branches chosen by the kind fixed at
 * construction, casting the stored target and the emitted value to the types that branch expects,
 * so a kind paired with the wrong target or value type fails with ClassCastException. Kinds 0 to 5
 * apply a successful result to their owner: explore classifies cached, stored and pushed to
 * widgets, a widget purchase dialog, a jump to profile editing, a shared-album page, a preview
 * image and the privilege panel layout. Kinds 6 to 9 turn a Throwable into a toast, and every
 * other kind refreshes the saved Fawvw login.
 */
package app.explore.handler;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.album.AlbumEditProfileFragment;
import app.album.AlbumLoginFragment;
import app.album.AlbumPhotoFragment;
import app.album.AlbumPhotosFragment;
import app.album.AlbumPublishFragment2;
import app.velroza.VelroZaSettingFragment;
import app.config2.AppSettings;
import app.config2.ShortcutCache;
import app.databinding.AlbumFragmentBinding;
import app.databinding.AvatarStackBinding;
import app.databinding.ToolbarLayoutBinding;
import app.pager.BaseFragment;
import app.pager.FragmentListAdapter;
import app.pageaction.VipFragment;
import app.pageaction.WithoutVipFragment;
import app.settings.ExploreItemLogger;
import app.settings.PurchaseSuccessToast;
import app.settings.WidgetSubscribeFragment;
import app.settings.WidgetTypeLogger;
import app.transform.RoundedCorners;
import app.ui3.DimensionKt;
import app.user.UserManager;
import app.widget.car.LoginEvent;
import app.widget10.AppUtils;
import app.widget10.SettingsStore;
import app.widget10.ShapeDrawables;
import app.widget6.BoxWidgetManager;
import app.util.BundleUtils;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.ToastUtils;
import com.box.picai.R;

import kotlin.Lazy;
import kotlin.Pair;

import app.dialog2.PermissionDialogs;

import privilor.BuyMembershipListener;
import privilor.CanSinglePurchaseCondition;
import privilor.PriviLorFragment;
import privilor.NotVipCondition;
import privilor.OpenHubAltListener;
import privilor.OpenHubListener;
import privilor.UnlockSingleClickListener;

import io.reactivex.functions.Consumer;

import app.json.JsonHelper;



import io.belvinor.android.box.base.FragHubActivity;
import io.belvinor.android.box.data.ExploreClassify;
import io.belvinor.android.box.data.ExploreDefaultEntryItemData;
import io.belvinor.android.box.data.ExploreItemConfig;
import io.belvinor.android.box.data.ExploreItemConfigPaymentInfo;
import io.belvinor.android.box.data.ExploreItemData;
import io.belvinor.android.box.data.ExploreItemDefaultEntry;
import io.belvinor.android.box.data.FawvwLoginData;
import io.belvinor.android.box.data.FawvwLoginTokenData;
import io.belvinor.android.box.data.FawvwUserData;
import io.belvinor.android.box.data.SharedAlbumItemData;
import io.belvinor.android.box.data.SharedAlbumResponse;
import io.belvinor.android.box.ui.photo.domain.VelroZaShareOrImportDialogView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.prefs.Preference;

/**
 * Holds no state beyond the two final fields, so one instance runs the same branch for every value
 * it receives.
 */
public final class ActionConsumer implements Consumer {
    /**
     * Read once per accept call; 0 to 9 pick a dedicated case, and any other value, negatives
     * included, falls to the login refresh.
     */
    public final int kind;
    /**
     * Owner the branch acts on; its expected type depends on kind, for example an
     * AlbumPhotosFragment for 3 or a Context for 7.
     */
    public final Object target;

    /**
     * Takes the owner first and the kind second; neither is checked here, so a wrong pairing only
     * fails inside accept.
     */
    public ActionConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        // Starts as 8, View.GONE; only case 3 lowers it to 0, View.VISIBLE, and only when there
        // are unread photos.
        int unreadVisibility = 8;
        int index = 0;
        // Stays null in case 1 when no entry matches, which later yields a null item for the
        // logger and the dialog.
        ExploreDefaultEntryItemData match = null;
        Object owner = this.target;
        switch (i) {
            case 0:
                ExploreWidgetManager exploreWidgetManager = (ExploreWidgetManager) owner;
                ExploreClassify[] classifyArray = (ExploreClassify[]) obj;
                Intrinsics.checkNotNullParameter(exploreWidgetManager, "this$0");
                Intrinsics.checkNotNullExpressionValue(classifyArray, "list");
                // The same list instance is kept on the manager and in ExploreClassifyHolder, and
                // is also serialized, so all three start out holding equal data.
                List list = kotlin.collections.ArraysKt.toList(classifyArray);
                exploreWidgetManager.classifies = list;
                ExploreClassifyHolder.INSTANCE.getClass();
                ExploreClassifyHolder.INSTANCE.setClassifies(list);
                Lazy lazy = SettingsStore.kvLazy;
                // Stored as JSON under key_explore_widget_data before the refresh below, so a
                // widget refresh that reads this key sees the new list.
                SettingsStore.putStoredValue("key_explore_widget_data", JsonHelper.toJson(list));
                BoxWidgetManager.refreshAllWidgets();
                return;
            case 1:
                WidgetSubscribeFragment widgetSubscribeFragment = (WidgetSubscribeFragment) owner;
                ExploreDefaultEntryItemData[] entries = (ExploreDefaultEntryItemData[]) obj;
                Intrinsics.checkNotNullParameter(widgetSubscribeFragment, "this$0");
                // Logging is posted before the scan, so it runs even when no entry matches.
                BundleUtils.post(new WidgetTypeLogger(widgetSubscribeFragment));
                Intrinsics.checkNotNullExpressionValue(entries, "it");
                int length = entries.length;
                // First entry whose widget type matches the fragment's
                while (true) {
                    // Example: entries of types A, B, B with a fragment type B stop at index 1;
                    // later duplicates are never looked at.
                    if (index < length) {
                        ExploreDefaultEntryItemData exploreDefaultEntryItemData = entries[index];
                        if (Intrinsics.areEqual(exploreDefaultEntryItemData.getWidgetType(), widgetSubscribeFragment.getWidgetType())) {
                            match = exploreDefaultEntryItemData;
                            break;
                        }
                        index++;
                    } else {
                        break;
                    }
                }
                ExploreItemData<ExploreItemDefaultEntry> itemData = null;
                // With no match the logger and the dialog still run, but with a null item.
                if (match != null) {
                    itemData = match.toExploreItemData();
                }
                BundleUtils.post(new ExploreItemLogger(itemData));
                PermissionDialogs.showSinglePurchaseWidgetDialog(widgetSubscribeFragment.getRootContext(), itemData, new PurchaseSuccessToast(widgetSubscribeFragment));
                return;
            case 2:
                AlbumLoginFragment loginFragment = (AlbumLoginFragment) owner;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                Context context = loginFragment.getRootContext();
                // Opens FragHubActivity with AlbumEditProfileFragment passed under fragment_hub;
                // the emitted value is not used.
                Intent intent = new Intent(context, FragHubActivity.class);
                intent.putExtras(BundleUtils.bundleOf(new Pair("fragment_hub", AlbumEditProfileFragment.class)));
                // Applied before startActivity so the flag set by the helper is part of the
                // launch.
                AppUtils.addNewTaskFlag(context, intent);
                context.startActivity(intent);
                // The current activity is finished only after the new one has been requested.
                loginFragment.finishActivity();
                return;
            case 3:
                int stabilityFlags = AlbumPhotosFragment.STABILITY_FLAGS;
                AlbumPhotosFragment albumPhotosFragment = (AlbumPhotosFragment) owner;
                SharedAlbumResponse sharedAlbumResponse = (SharedAlbumResponse) obj;
                Intrinsics.checkNotNullParameter(albumPhotosFragment, "this$0");
                // Stored on the fragment first, so the visibility test, the number and the label
                // below all use the same value.
                albumPhotosFragment.unreadCount = sharedAlbumResponse.getUnreadCount();
                Group group = ((AlbumFragmentBinding) albumPhotosFragment.getBinding()).unreadGroup;
                Intrinsics.checkNotNullExpressionValue(group, "binding.unreadGroup");
                // Zero or negative counts keep the group GONE; a count of 3 shows it, sets the
                // number to 3 and the label to 3 followed by the unread string.
                if (albumPhotosFragment.unreadCount > 0) {
                    unreadVisibility = 0;
                }
                group.setVisibility(unreadVisibility);
                ((AlbumFragmentBinding) albumPhotosFragment.getBinding()).unreadCount.setText(String.valueOf(albumPhotosFragment.unreadCount));
                ((AlbumFragmentBinding) albumPhotosFragment.getBinding()).unreadLabel.setText(albumPhotosFragment.unreadCount + albumPhotosFragment.getString(R.string.album_photos_unread));
                // The key checked here is the one saved from the previous response at the end of
                // this case; while it is null the incoming page replaces the list, otherwise it is
                // appended.
                if (albumPhotosFragment.getLoadMoreKey() == null) {
                    FragmentListAdapter fragmentListAdapter = albumPhotosFragment.adapter;
                    ArrayList<BaseFragment> fragmentList;
                    // Skipped when the adapter or its list is null, and in that case nothing is
                    // added below either.
                    if (!(fragmentListAdapter == null || (fragmentList = fragmentListAdapter.getFragmentList()) == null)) {
                        fragmentList.clear();
                    }
                    FragmentListAdapter fragmentListAdapter2 = albumPhotosFragment.adapter;
                    if (fragmentListAdapter2 != null && (fragmentList = fragmentListAdapter2.getFragmentList()) != null) {
                        Iterable<SharedAlbumItemData> items = sharedAlbumResponse.getItems();
                        // Presizes to the item count when items is a Collection, else to 10; each
                        // item becomes its own AlbumPhotoFragment carrying it under
                        // album_photo_item.
                        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
                        for (SharedAlbumItemData sharedAlbumItemData : items) {
                            Intrinsics.checkNotNullParameter(sharedAlbumItemData, "photoItem");
                            AlbumPhotoFragment albumPhotoFragment = new AlbumPhotoFragment();
                            albumPhotoFragment.setArguments(BundleUtils.bundleOf(new Pair("album_photo_item", sharedAlbumItemData)));
                            arrayList.add(albumPhotoFragment);
                        }
                        List<BaseFragment> fragments = arrayList;
                        fragmentList.addAll(fragments);
                    }
                    RecyclerView.Adapter adapter = albumPhotosFragment.adapter;
                    if (adapter != null) {
                        // Redraws every page, since the list may just have been cleared and
                        // refilled.
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Append path: builds the same per-item fragments as above without clearing,
                    // then refreshes the whole adapter.
                    FragmentListAdapter fragmentListAdapter3 = albumPhotosFragment.adapter;
                    ArrayList<BaseFragment> fragmentList;
                    if (fragmentListAdapter3 != null && (fragmentList = fragmentListAdapter3.getFragmentList()) != null) {
                        Iterable<SharedAlbumItemData> items2 = sharedAlbumResponse.getItems();
                        ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items2, 10));
                        for (SharedAlbumItemData sharedAlbumItemData2 : items2) {
                            Intrinsics.checkNotNullParameter(sharedAlbumItemData2, "photoItem");
                            AlbumPhotoFragment albumPhotoFragment2 = new AlbumPhotoFragment();
                            albumPhotoFragment2.setArguments(BundleUtils.bundleOf(new Pair("album_photo_item", sharedAlbumItemData2)));
                            arrayList2.add(albumPhotoFragment2);
                        }
                        List<BaseFragment> fragments2 = arrayList2;
                        fragmentList.addAll(fragments2);
                    }
                    RecyclerView.Adapter adapter2 = albumPhotosFragment.adapter;
                    if (adapter2 != null) {
                        adapter2.notifyDataSetChanged();
                    }
                }
                // Runs on the response itself, whether or not the adapter was present.
                albumPhotosFragment.updateEmptyState(sharedAlbumResponse);
                // Must come after the branch above, because that branch reads the key left by the
                // previous response; a null saved here makes the next response replace the list.
                albumPhotosFragment.setLoadMoreKey(sharedAlbumResponse.getLoadMoreKey());
                return;
            case 4:
                AlbumPublishFragment2 publishFragment = (AlbumPublishFragment2) owner;
                String it = (String) obj;
                Intrinsics.checkNotNullParameter(publishFragment, "this$0");
                // obj is the image source as a String; the default photo drawable shows while
                // loading and, through error below, when loading fails.
                com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> options =
                        com.bumptech.glide.Glide.with(publishFragment).asDrawable().load(it).placeholder(R.drawable.ic_album_photo_default);
                FragmentActivity requireActivity = publishFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                // 6 dp goes through dipToFloat while the 2 dp argument below goes through
                // dipToPixels; both call requireActivity, which throws if the fragment is not
                // attached.
                float dipToFloat = DimensionKt.dipToFloat(6, requireActivity);
                FragmentActivity requireActivity2 = publishFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> options2 = options.transform(new RoundedCorners(dipToFloat, app.shape.CornerType.DEFAULT, DimensionKt.dipToPixels(2, requireActivity2), android.graphics.Color.WHITE));
                // Loads into the pick-image button's image view, replacing whatever it showed.
                options2.error(R.drawable.ic_album_photo_default)
                        .into(publishFragment.getBinding().btnPickImage.ivImage);
                return;
            case 5:
                PriviLorFragment priviLorFragment = (PriviLorFragment) owner;
                ExploreItemData exploreItemData = (ExploreItemData) obj;
                Intrinsics.checkNotNullParameter(priviLorFragment, "this$0");
                // Three layouts are possible: the beta panel for non-VIP users on a trial, the
                // purchase panel for non-VIP users without paid access, and both panels hidden
                // otherwise.
                io.belvinor.android.box.databinding.FragmentPriviLorDetailBinding binding = priviLorFragment.requireBinding();
                if (!UserManager.getInstance().isVip()) {
                    ExploreItemConfig exploreItemConfig = exploreItemData.getConfig();
                    ExploreItemConfigPaymentInfo trialPaymentInfo;
                    // A missing config or payment info counts as not trialing here and falls
                    // through to the checks below.
                    if (exploreItemConfig != null && (trialPaymentInfo = exploreItemConfig.getPaymentInfo()) != null
                            && trialPaymentInfo.isTrialing()) {
                        Group layBetaGroup4 = binding.layBetaGroup;
                        Intrinsics.checkNotNullExpressionValue(layBetaGroup4, "layBetaGroup");
                        layBetaGroup4.setVisibility(0);
                        Group layVipGroup4 = binding.layVipGroup;
                        Intrinsics.checkNotNullExpressionValue(layVipGroup4, "layVipGroup");
                        layVipGroup4.setVisibility(8);
                        TextView textView = binding.titleText;
                        Intrinsics.checkNotNullExpressionValue(textView, "");
                        PriviLorFragment.Companion.applyGradientTextColor(textView);
                        // Click goes to OpenHubAltListener; the remaining-days path below may
                        // replace it with OpenHubListener.
                        AppUtils.setOnSingleClickListener(textView, new OpenHubAltListener(priviLorFragment));
                        ExploreItemConfig exploreItemConfig3 = exploreItemData.getConfig();
                        ExploreItemConfigPaymentInfo unpaidPaymentInfo;
                        // Trialing but not paid shows the fixed expiry title and stops, keeping
                        // the alt listener.
                        if (exploreItemConfig3 != null && (unpaidPaymentInfo = exploreItemConfig3.getPaymentInfo()) != null
                                && !unpaidPaymentInfo.isPaid()) {
                            binding.titleText.setText("内测体验已到期");
                            return;
                        }
                        ExploreItemConfig exploreItemConfig4 = exploreItemData.getConfig();
                        ExploreItemConfigPaymentInfo trialingPaymentInfo = exploreItemConfig4 != null ? exploreItemConfig4.getPaymentInfo() : null;
                        // Reads the config again, so it normally repeats the trialing test passed
                        // above; when it fails the case ends with the beta panel already shown.
                        if (trialingPaymentInfo != null && trialingPaymentInfo.isTrialing()) {
                            ExploreItemConfig exploreItemConfig5 = exploreItemData.getConfig();
                            ExploreItemConfigPaymentInfo expiryPaymentInfo = exploreItemConfig5 != null ? exploreItemConfig5.getPaymentInfo() : null;
                            Date trialExpiredAt = expiryPaymentInfo != null ? expiryPaymentInfo.getTrialExpiredAt() : null;
                            if (trialExpiredAt == null) {
                                // A missing expiry date counts as now, which gives zero days.
                                trialExpiredAt = new Date();
                            }
                            // Whole days by truncating division: 36 hours left gives 129600000 /
                            // 86400000 = 1, and 20 hours left gives 0.
                            long daysBetween = (trialExpiredAt.getTime() - new Date().getTime()) / 86400000L;
                            // Zero picks the under-one-day text; any other value is shown as the
                            // day count.
                            binding.titleText.setText(daysBetween == 0 ? "内测剩余时间不足 1 天" : "内测剩余体验时长 " + daysBetween + " 天");
                            // On a non-null result from takeIfVisible with NotVipCondition the
                            // gradient is applied again and the click switches to OpenHubListener;
                            // on null the title keeps the earlier listener.
                            TextView textView2 = (TextView) app.ui.ViewExtensions.takeIfVisible(binding.titleText, NotVipCondition.INSTANCE);
                            if (textView2 != null) {
                                PriviLorFragment.Companion.applyGradientTextColor(textView2);
                                AppUtils.setOnSingleClickListener(textView2, new OpenHubListener(priviLorFragment));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                }
                // Reached only by VIP users or by non-VIP users not on a trial, since every path
                // of the trial block returns.
                if (!UserManager.getInstance().isVip()) {
                    ExploreItemConfig exploreItemConfig2 = exploreItemData.getConfig();
                    ExploreItemConfigPaymentInfo paidPaymentInfo;
                    // Missing config, missing payment info or an unpaid item all select the
                    // purchase panel.
                    if (!(exploreItemConfig2 != null && (paidPaymentInfo = exploreItemConfig2.getPaymentInfo()) != null
                            && paidPaymentInfo.isPaid())) {
                        Group layBetaGroup3 = binding.layBetaGroup;
                        Intrinsics.checkNotNullExpressionValue(layBetaGroup3, "layBetaGroup");
                        layBetaGroup3.setVisibility(8);
                        Group layVipGroup3 = binding.layVipGroup;
                        Intrinsics.checkNotNullExpressionValue(layVipGroup3, "layVipGroup");
                        layVipGroup3.setVisibility(0);
                        binding.layBuyVip.setBackground(ShapeDrawables.createBorderDrawable(R.color.box_yellow, 12.0f));
                        binding.bottomFrame.setBackground(ShapeDrawables.createBorderDrawable(R.color.white, 12.0f, 1.0f, R.color.light_brown));
                        FrameLayout frameLayout = binding.layBuyVip;
                        Intrinsics.checkNotNullExpressionValue(frameLayout, "layBuyVip");
                        // BuyMembershipListener is always attached here; the single-unlock
                        // listener below is attached only when takeIfVisible with
                        // CanSinglePurchaseCondition returns the frame.
                        AppUtils.setOnSingleClickListener(frameLayout, new BuyMembershipListener(priviLorFragment));
                        FrameLayout frameLayout2 = (FrameLayout) app.ui.ViewExtensions.takeIfVisible(binding.bottomFrame, new CanSinglePurchaseCondition(exploreItemData));
                        if (frameLayout2 != null) {
                            AppUtils.setOnSingleClickListener(frameLayout2, new UnlockSingleClickListener(priviLorFragment, exploreItemData));
                            return;
                        }
                        return;
                    }
                }
                // VIP users, and non-VIP users whose item is paid, get neither panel.
                Group layBetaGroup5 = binding.layBetaGroup;
                Intrinsics.checkNotNullExpressionValue(layBetaGroup5, "layBetaGroup");
                layBetaGroup5.setVisibility(8);
                Group layVipGroup5 = binding.layVipGroup;
                Intrinsics.checkNotNullExpressionValue(layVipGroup5, "layVipGroup");
                layVipGroup5.setVisibility(8);
                return;
            case 6:
                VelroZaSettingFragment velroZaSettingFragment = (VelroZaSettingFragment) owner;
                Throwable importError = (Throwable) obj;
                Intrinsics.checkNotNullParameter(velroZaSettingFragment, "this$0");
                // Kinds 6 and 7 show the same long import-failure toast; 6 resolves the text
                // through the fragment's root context, 7 through the captured Context, and neither
                // inspects the Throwable.
                ToastUtils.showLong(velroZaSettingFragment.getRootContext().getString(R.string.text_import_fail));
                return;
            case 7:
                Context context2 = (Context) owner;
                Throwable dialogImportError = (Throwable) obj;
                Intrinsics.checkNotNullParameter(context2, "$context");
                ToastUtils.showLong(context2.getString(R.string.text_import_fail));
                return;
            case 8:
                VipFragment vipFragment = (VipFragment) owner;
                Throwable vipInfoError = (Throwable) obj;
                Intrinsics.checkNotNullParameter(vipFragment, "this$0");
                // Kinds 8 and 9 differ only in the owning fragment; both show a short info-failure
                // toast and ignore the error details.
                ToastUtils.showShort(vipFragment.getString(R.string.toast_get_info_fail));
                return;
            case 9:
                WithoutVipFragment withoutVipFragment = (WithoutVipFragment) owner;
                Throwable infoError = (Throwable) obj;
                Intrinsics.checkNotNullParameter(withoutVipFragment, "this$0");
                ToastUtils.showShort(withoutVipFragment.getString(R.string.toast_get_info_fail));
                return;
            default:
                // Any kind outside 0 to 9 lands here: target is the saved FawvwLoginData and obj
                // is a newly issued token.
                FawvwLoginData fawvwLoginData = (FawvwLoginData) owner;
                FawvwLoginTokenData fawvwLoginTokenData = (FawvwLoginTokenData) obj;
                Intrinsics.checkNotNullParameter(fawvwLoginData, "$loginData");
                FawvwLoginTokenData tokenInfo = fawvwLoginData.getTokenInfo();
                // Only access_token is taken from the response; the other token fields come from
                // the existing tokenInfo.
                tokenInfo.setAccess_token(fawvwLoginTokenData.getAccess_token());
                FawvwUserData userInfo = fawvwLoginData.getUserInfo();
                String vehicle = fawvwLoginData.getVehicle();
                // The new FawvwLoginData keeps the old vehicle and user, and becomes the cached
                // login in ShortcutCache before it is saved.
                FawvwLoginData updatedLoginData = ShortcutCache.fawvwLoginData = new FawvwLoginData(tokenInfo, vehicle, userInfo);
                Preference<String> preference = AppSettings.carDataFawvwLogin;
                String json = JsonHelper.toJson(updatedLoginData);
                Intrinsics.checkNotNullExpressionValue(json, "toJson(it)");
                // Persisted as JSON so carDataFawvwLogin matches the cache; the widget update and
                // LoginEvent follow, so both run after the new token is stored.
                preference.set(json);
                BoxWidgetManager.updateCarWidgets();
                // The event carries the token object from the response, not the rebuilt login
                // data.
                BundleUtils.post(new LoginEvent(fawvwLoginTokenData));
                return;
        }
    }
}
