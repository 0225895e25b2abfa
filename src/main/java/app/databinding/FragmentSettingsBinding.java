/*
 * Binds the settings tab layout: a scrolling root holding a user header with avatar, nickname and
 * VIP state, followed by eight SettingItemView rows. The constructor is private, so instances come
 * only from bind, called directly or through inflate. bind runs every lookup inside one labeled
 * block and leaves it on the first absent view. The code after the block therefore runs only on
 * failure.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.box.picai.R;

import io.belvinor.android.box.setting.SettingItemView;

/**
 * Binding for fragment_settings, the settings tab (app.settings.SettingsFragment): the user header
 * (avatar, nickname, VIP state) and one SettingItemView per row.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * bind casts the root to NestedScrollView, so the layout's top element must be a
     * NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout layUser;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvVipState;

    /**
     * Each of the eight rows has its own required id; a row hidden in the layout must still be
     * present, or bind fails.
     */
    @NonNull
    public final SettingItemView vipItem;

    @NonNull
    public final SettingItemView tutorialItem;

    @NonNull
    public final SettingItemView advancedItem;

    @NonNull
    public final SettingItemView feedbackItem;

    @NonNull
    public final SettingItemView shareItem;

    @NonNull
    public final SettingItemView rateItem;

    @NonNull
    public final SettingItemView cooperationItem;

    @NonNull
    public final SettingItemView aboutItem;

    /**
     * Private, so an instance exists only if bind found all twelve child views. Arguments are
     * positional, and eight of them share the SettingItemView type, so their order must match
     * bind's return statement exactly.
     */
    private FragmentSettingsBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout layUser,
            @NonNull ImageView ivAvatar, @NonNull TextView tvNickname, @NonNull TextView tvVipState,
            @NonNull SettingItemView vipItem, @NonNull SettingItemView tutorialItem,
            @NonNull SettingItemView advancedItem, @NonNull SettingItemView feedbackItem,
            @NonNull SettingItemView shareItem, @NonNull SettingItemView rateItem,
            @NonNull SettingItemView cooperationItem, @NonNull SettingItemView aboutItem) {
        this.rootView = rootView;
        this.layUser = layUser;
        this.ivAvatar = ivAvatar;
        this.tvNickname = tvNickname;
        this.tvVipState = tvVipState;
        this.vipItem = vipItem;
        this.tutorialItem = tutorialItem;
        this.advancedItem = advancedItem;
        this.feedbackItem = feedbackItem;
        this.shareItem = shareItem;
        this.rateItem = rateItem;
        this.cooperationItem = cooperationItem;
        this.aboutItem = aboutItem;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned root is the layout's own NestedScrollView;
        // with attach set, the inflater would return parent instead.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        // A true flag requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was
        // absent. It has no initial value; the compiler still accepts the read after the block
        // because every break comes after an assignment.
        int id;
        // The labeled block gives every failed check one shared exit instead of a throw per view.
        // Example: if rateItem is absent, id is R.id.rateItem at the break, and the message names
        // it, although nine earlier views were found.
        missingId:
        {
            id = R.id.layUser;
            LinearLayout layUser = ViewBindings.findChildViewById(rootView, id);
            if (layUser == null) {
                break missingId;
            }
            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.tvNickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }
            id = R.id.tvVipState;
            TextView tvVipState = ViewBindings.findChildViewById(rootView, id);
            if (tvVipState == null) {
                break missingId;
            }
            id = R.id.vipItem;
            SettingItemView vipItem = ViewBindings.findChildViewById(rootView, id);
            if (vipItem == null) {
                break missingId;
            }
            id = R.id.tutorialItem;
            SettingItemView tutorialItem = ViewBindings.findChildViewById(rootView, id);
            if (tutorialItem == null) {
                break missingId;
            }
            id = R.id.advancedItem;
            SettingItemView advancedItem = ViewBindings.findChildViewById(rootView, id);
            if (advancedItem == null) {
                break missingId;
            }
            id = R.id.feedbackItem;
            SettingItemView feedbackItem = ViewBindings.findChildViewById(rootView, id);
            if (feedbackItem == null) {
                break missingId;
            }
            id = R.id.shareItem;
            SettingItemView shareItem = ViewBindings.findChildViewById(rootView, id);
            if (shareItem == null) {
                break missingId;
            }
            id = R.id.rateItem;
            SettingItemView rateItem = ViewBindings.findChildViewById(rootView, id);
            if (rateItem == null) {
                break missingId;
            }
            id = R.id.cooperationItem;
            SettingItemView cooperationItem = ViewBindings.findChildViewById(rootView, id);
            if (cooperationItem == null) {
                break missingId;
            }
            id = R.id.aboutItem;
            SettingItemView aboutItem = ViewBindings.findChildViewById(rootView, id);
            if (aboutItem == null) {
                break missingId;
            }
            // The success path returns from inside the block, so the lines after it run only after
            // a break. The cast requires a NestedScrollView root and happens only once all twelve
            // lookups succeed.
            return new FragmentSettingsBinding((NestedScrollView) rootView, layUser, ivAvatar, tvNickname,
                    tvVipState, vipItem, tutorialItem, advancedItem, feedbackItem, shareItem, rateItem,
                    cooperationItem, aboutItem);
        }
        // This local reuses the label's name; in Java, labels and variables are kept apart, so the
        // two names do not clash. An id unknown to these resources makes getResourceName throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
