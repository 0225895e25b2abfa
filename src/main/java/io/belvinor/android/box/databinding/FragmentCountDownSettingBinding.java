/*
 * Maps the countdown setting screen's LinearLayout root and its ten children onto final fields: a
 * toolbar, a scroll container, two ImageViews, two RecyclerViews, two FrameLayouts, a confirm text
 * and a ProgressBar. inflate builds the tree from fragment_count_down_setting and hands it to
 * bind, which checks each id in a fixed order and constructs the binding only after all ten are
 * found. Both rootView and the constructor are public. Code can therefore read the root as a
 * LinearLayout, or create a binding from views it already holds without any lookup.
 */
package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.box.picai.R;

/**
 * Binding for fragment_count_down_setting. inflate fails fast, naming the first view the layout lacks.
 */
public final class FragmentCountDownSettingBinding implements ViewBinding {
    /**
     * Public and typed as LinearLayout, while getRoot returns a plain View; read this field when
     * the LinearLayout type is needed.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ImageView layCountDownMultiple;

    @NonNull
    public final ImageView layCountDownSingle;

    @NonNull
    public final RecyclerView countDownThemeSelector;

    @NonNull
    public final RecyclerView countDownFontColorSelector;

    @NonNull
    public final FrameLayout flChooseEvent;

    @NonNull
    public final FrameLayout layBottom;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final ProgressBar loadingView;

    /**
     * Stores the given views without checking them, so a caller using this directly must pass
     * non-null views itself.
     */
    public FragmentCountDownSettingBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull NestedScrollView scrollView, @NonNull ImageView layCountDownMultiple, @NonNull ImageView layCountDownSingle, @NonNull RecyclerView countDownThemeSelector, @NonNull RecyclerView countDownFontColorSelector, @NonNull FrameLayout flChooseEvent, @NonNull FrameLayout layBottom, @NonNull TextView tvConfirm, @NonNull ProgressBar loadingView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        this.layCountDownMultiple = layCountDownMultiple;
        this.layCountDownSingle = layCountDownSingle;
        this.countDownThemeSelector = countDownThemeSelector;
        this.countDownFontColorSelector = countDownFontColorSelector;
        this.flChooseEvent = flChooseEvent;
        this.layBottom = layBottom;
        this.tvConfirm = tvConfirm;
        this.loadingView = loadingView;
    }

    /**
     * The declared return type is View, so callers of getRoot must cast, or use rootView, to reach
     * LinearLayout methods.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCountDownSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false and adds the root only when asked; a true flag with a
     * null parent fails at addView.
     */
    @NonNull
    public static FragmentCountDownSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_count_down_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the ten ids in declaration order and stops at the first missing one, so the
     * exception names only that view even if several are absent.
     */
    @NonNull
    public static FragmentCountDownSettingBinding bind(@NonNull View rootView) {
        // Overwritten before each lookup, so after a break it still holds the failing id. For
        // example, it is R.id.countDownThemeSelector if the theme list is the first absent view.
        int id;
        missingId:
        {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.layCountDownMultiple;
            ImageView layCountDownMultiple = ViewBindings.findChildViewById(rootView, id);
            if (layCountDownMultiple == null) {
                break missingId;
            }

            id = R.id.layCountDownSingle;
            ImageView layCountDownSingle = ViewBindings.findChildViewById(rootView, id);
            if (layCountDownSingle == null) {
                break missingId;
            }

            id = R.id.countDownThemeSelector;
            RecyclerView countDownThemeSelector = ViewBindings.findChildViewById(rootView, id);
            if (countDownThemeSelector == null) {
                break missingId;
            }

            id = R.id.countDownFontColorSelector;
            RecyclerView countDownFontColorSelector = ViewBindings.findChildViewById(rootView, id);
            if (countDownFontColorSelector == null) {
                break missingId;
            }

            id = R.id.flChooseEvent;
            FrameLayout flChooseEvent = ViewBindings.findChildViewById(rootView, id);
            if (flChooseEvent == null) {
                break missingId;
            }

            id = R.id.layBottom;
            FrameLayout layBottom = ViewBindings.findChildViewById(rootView, id);
            if (layBottom == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.loadingView;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new FragmentCountDownSettingBinding((LinearLayout) rootView, toolbar, scrollView, layCountDownMultiple, layCountDownSingle, countDownThemeSelector, countDownFontColorSelector, flChooseEvent, layBottom, tvConfirm, loadingView);
        }
        // Only a break reaches this; the resource name turns the failing integer id into readable
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

