/*
 * Holds references to the twenty child views of the advanced-setting fragment layout, under a
 * LinearLayout root. inflate builds the layout and passes its root to bind. bind looks up each
 * child through ViewBindings.findChildViewById in declaration order, recording the id being looked
 * up. On the first miss it breaks out of the labelled block and throws NullPointerException with
 * that id's resource name. Only when every lookup succeeds does it reach the private constructor,
 * so every public field is non-null. There is no one-argument inflate, and the root is reached
 * only through getRoot.
 */
package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.box.picai.R;
import com.github.iielse.switchbutton.SwitchView;

import io.belvinor.android.box.setting.SettingItemView;

/**
 * Binding for fragment_advanced_setting (app.settings.AdvancedSettingFragment): the toolbar, the
 * permission rows with their switches, the update and config rows, the cache row and the
 * Eleme/Meituan red-envelope banner.
 */
public final class FragmentAdvancedSettingBinding implements ViewBinding {
    /**
     * Private, reached only through getRoot; typed as LinearLayout so no cast is needed there.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ConstraintLayout layPushPermission;

    @NonNull
    public final TextView tvPushPermissionStatus;

    @NonNull
    public final ConstraintLayout layForegroundNotify;

    @NonNull
    public final SwitchView foregroundNotifySwitch;

    @NonNull
    public final ConstraintLayout layHideBackground;

    @NonNull
    public final SwitchView hideBackgroundSwitch;

    @NonNull
    public final ConstraintLayout layAutoStart;

    @NonNull
    public final ConstraintLayout layIgnoreBatteryOpt;

    @NonNull
    public final SwitchView ignoreBatteryOptSwitch;

    @NonNull
    public final ConstraintLayout layAccessibility;

    @NonNull
    public final SwitchView accessibilitySwitch;

    @NonNull
    public final ConstraintLayout layBackgroundDialog;

    @NonNull
    public final ConstraintLayout layUpdate;

    /**
     * Typed as plain View, so any view class at this id is accepted.
     */
    @NonNull
    public final View updateLine;

    @NonNull
    public final ConstraintLayout layUpdateConfig;

    /**
     * The app's own setting row class; bind only checks that one exists at this id.
     */
    @NonNull
    public final SettingItemView layCache;

    @NonNull
    public final LinearLayout layRedEnvelope;

    @NonNull
    public final ImageView ivEle;

    @NonNull
    public final ImageView ivMeituan;

    /**
     * Private: instances come only from bind, after all twenty lookups have passed.
     */
    private FragmentAdvancedSettingBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ConstraintLayout layPushPermission, @NonNull TextView tvPushPermissionStatus, @NonNull ConstraintLayout layForegroundNotify, @NonNull SwitchView foregroundNotifySwitch, @NonNull ConstraintLayout layHideBackground, @NonNull SwitchView hideBackgroundSwitch, @NonNull ConstraintLayout layAutoStart, @NonNull ConstraintLayout layIgnoreBatteryOpt, @NonNull SwitchView ignoreBatteryOptSwitch, @NonNull ConstraintLayout layAccessibility, @NonNull SwitchView accessibilitySwitch, @NonNull ConstraintLayout layBackgroundDialog, @NonNull ConstraintLayout layUpdate, @NonNull View updateLine, @NonNull ConstraintLayout layUpdateConfig, @NonNull SettingItemView layCache, @NonNull LinearLayout layRedEnvelope, @NonNull ImageView ivEle, @NonNull ImageView ivMeituan) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.layPushPermission = layPushPermission;
        this.tvPushPermissionStatus = tvPushPermissionStatus;
        this.layForegroundNotify = layForegroundNotify;
        this.foregroundNotifySwitch = foregroundNotifySwitch;
        this.layHideBackground = layHideBackground;
        this.hideBackgroundSwitch = hideBackgroundSwitch;
        this.layAutoStart = layAutoStart;
        this.layIgnoreBatteryOpt = layIgnoreBatteryOpt;
        this.ignoreBatteryOptSwitch = ignoreBatteryOptSwitch;
        this.layAccessibility = layAccessibility;
        this.accessibilitySwitch = accessibilitySwitch;
        this.layBackgroundDialog = layBackgroundDialog;
        this.layUpdate = layUpdate;
        this.updateLine = updateLine;
        this.layUpdateConfig = layUpdateConfig;
        this.layCache = layCache;
        this.layRedEnvelope = layRedEnvelope;
        this.ivEle = ivEle;
        this.ivMeituan = ivMeituan;
    }

    /**
     * Callers must pass a parent (null allowed) and the attach flag. A null parent with
     * attachToParent true throws at addView.
     */
    @NonNull
    public static FragmentAdvancedSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so bind always receives the layout's own root rather than the
        // parent; when attaching, addView runs afterwards.
        View root = inflater.inflate(R.layout.fragment_advanced_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAdvancedSettingBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was missing.
        int id;
        // Labelled block: any failed lookup breaks out to the throw below it, and only a full pass
        // returns from inside.
        missingId:
        {
            id = R.id.toolbar;
            // findChildViewById searches the root's descendants but not the root itself, and
            // returns null when the root is not a ViewGroup. The result is cast to the local's
            // type, so a view of another class at this id throws ClassCastException instead of the
            // missing-view error.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.layPushPermission;
            ConstraintLayout layPushPermission = ViewBindings.findChildViewById(rootView, id);
            if (layPushPermission == null) {
                break missingId;
            }
            id = R.id.tvPushPermissionStatus;
            TextView tvPushPermissionStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvPushPermissionStatus == null) {
                break missingId;
            }
            id = R.id.layForegroundNotify;
            ConstraintLayout layForegroundNotify = ViewBindings.findChildViewById(rootView, id);
            if (layForegroundNotify == null) {
                break missingId;
            }
            id = R.id.foregroundNotifySwitch;
            SwitchView foregroundNotifySwitch = ViewBindings.findChildViewById(rootView, id);
            if (foregroundNotifySwitch == null) {
                break missingId;
            }
            id = R.id.layHideBackground;
            ConstraintLayout layHideBackground = ViewBindings.findChildViewById(rootView, id);
            if (layHideBackground == null) {
                break missingId;
            }
            id = R.id.hideBackgroundSwitch;
            SwitchView hideBackgroundSwitch = ViewBindings.findChildViewById(rootView, id);
            if (hideBackgroundSwitch == null) {
                break missingId;
            }
            id = R.id.layAutoStart;
            ConstraintLayout layAutoStart = ViewBindings.findChildViewById(rootView, id);
            if (layAutoStart == null) {
                break missingId;
            }
            id = R.id.layIgnoreBatteryOpt;
            ConstraintLayout layIgnoreBatteryOpt = ViewBindings.findChildViewById(rootView, id);
            if (layIgnoreBatteryOpt == null) {
                break missingId;
            }
            id = R.id.ignoreBatteryOptSwitch;
            SwitchView ignoreBatteryOptSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ignoreBatteryOptSwitch == null) {
                break missingId;
            }
            id = R.id.layAccessibility;
            ConstraintLayout layAccessibility = ViewBindings.findChildViewById(rootView, id);
            if (layAccessibility == null) {
                break missingId;
            }
            id = R.id.accessibilitySwitch;
            SwitchView accessibilitySwitch = ViewBindings.findChildViewById(rootView, id);
            if (accessibilitySwitch == null) {
                break missingId;
            }
            id = R.id.layBackgroundDialog;
            ConstraintLayout layBackgroundDialog = ViewBindings.findChildViewById(rootView, id);
            if (layBackgroundDialog == null) {
                break missingId;
            }
            id = R.id.layUpdate;
            ConstraintLayout layUpdate = ViewBindings.findChildViewById(rootView, id);
            if (layUpdate == null) {
                break missingId;
            }
            id = R.id.updateLine;
            View updateLine = ViewBindings.findChildViewById(rootView, id);
            if (updateLine == null) {
                break missingId;
            }
            id = R.id.layUpdateConfig;
            ConstraintLayout layUpdateConfig = ViewBindings.findChildViewById(rootView, id);
            if (layUpdateConfig == null) {
                break missingId;
            }
            id = R.id.layCache;
            SettingItemView layCache = ViewBindings.findChildViewById(rootView, id);
            if (layCache == null) {
                break missingId;
            }
            id = R.id.layRedEnvelope;
            LinearLayout layRedEnvelope = ViewBindings.findChildViewById(rootView, id);
            if (layRedEnvelope == null) {
                break missingId;
            }
            id = R.id.ivEle;
            ImageView ivEle = ViewBindings.findChildViewById(rootView, id);
            if (ivEle == null) {
                break missingId;
            }
            // Last lookup; getting past it means every one of the twenty ids resolved to a view of
            // the right class.
            id = R.id.ivMeituan;
            ImageView ivMeituan = ViewBindings.findChildViewById(rootView, id);
            if (ivMeituan == null) {
                break missingId;
            }
            // The root is cast to LinearLayout here; a root of another class throws
            // ClassCastException even though all children were found.
            return new FragmentAdvancedSettingBinding((LinearLayout) rootView, toolbar, layPushPermission, tvPushPermissionStatus, layForegroundNotify, foregroundNotifySwitch, layHideBackground, hideBackgroundSwitch, layAutoStart, layIgnoreBatteryOpt, ignoreBatteryOptSwitch, layAccessibility, accessibilitySwitch, layBackgroundDialog, layUpdate, updateLine, layUpdateConfig, layCache, layRedEnvelope, ivEle, ivMeituan);
        }
        // Reached only through a break, with id still holding the failing lookup. For example, if
        // ivEle were missing, the lookups through layRedEnvelope succeed, id is R.id.ivEle, and
        // the message ends in that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
