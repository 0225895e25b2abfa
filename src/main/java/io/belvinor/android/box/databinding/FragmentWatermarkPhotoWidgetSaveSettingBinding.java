/*
 * Holds direct references to the views of the watermark photo widget save-settings layout, so a
 * screen can reach them without repeated lookups. Either inflate overload builds the view tree and
 * passes it to bind. bind looks up nine child views in a fixed order and hands them, with the
 * LinearLayout root, to the private constructor. bind either returns a binding with every view set
 * or throws, and the final fields are set once from the tree present at bind time.
 */
package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;
import com.iwdael.loading.LoadingView;

/**
 * Binding for fragment_watermark_photo_widget_save_setting. The watermark photo widget settings: preview, description, upload and the save button with its loading spinner.
 */
public final class FragmentWatermarkPhotoWidgetSaveSettingBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, while the child views are public final for
     * direct use.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout layWidgetPreview4x2;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView tvIntroduction;

    @NonNull
    public final ImageView ivTips;

    @NonNull
    public final TextView tvUpload;

    @NonNull
    public final FrameLayout layBottom;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final LoadingView loadingView;

    /**
     * Private, so bind is the only way to build an instance; bind passes only views it has already
     * checked against null.
     */
    private FragmentWatermarkPhotoWidgetSaveSettingBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull FrameLayout layWidgetPreview4x2, @NonNull NestedScrollView scrollView, @NonNull TextView tvIntroduction, @NonNull ImageView ivTips, @NonNull TextView tvUpload, @NonNull FrameLayout layBottom, @NonNull TextView tvConfirm, @NonNull LoadingView loadingView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.layWidgetPreview4x2 = layWidgetPreview4x2;
        this.scrollView = scrollView;
        this.tvIntroduction = tvIntroduction;
        this.ivTips = ivTips;
        this.tvUpload = tvUpload;
        this.layBottom = layBottom;
        this.tvConfirm = tvConfirm;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns LinearLayout rather than View, so callers can use layout-specific methods
        // without a cast.
        return rootView;
    }

    @NonNull
    public static FragmentWatermarkPhotoWidgetSaveSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWatermarkPhotoWidgetSaveSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the call return the layout root itself; a non-null parent still
        // supplies its layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_watermark_photo_widget_save_setting, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; a missing one throws with its resource name. */
    @NonNull
    public static FragmentWatermarkPhotoWidgetSaveSettingBinding bind(@NonNull View rootView) {
        // id is written before each lookup, so after a break it holds the id that was not found.
        // The toolbar is checked first, so a layout lacking both toolbar and tvUpload reports
        // toolbar.
        int id;
        missingId:
        {
            id = R.id.toolbar;
            // A null result, meaning no child of rootView carries this id, sends control out of
            // the block to the throw.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.layWidgetPreview4x2;
            FrameLayout layWidgetPreview4x2 = ViewBindings.findChildViewById(rootView, id);
            if (layWidgetPreview4x2 == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tvIntroduction;
            TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
            if (tvIntroduction == null) {
                break missingId;
            }

            id = R.id.ivTips;
            ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
            if (ivTips == null) {
                break missingId;
            }

            id = R.id.tvUpload;
            TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
            if (tvUpload == null) {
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
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type fails here
            // with ClassCastException even though every child was found.
            return new FragmentWatermarkPhotoWidgetSaveSettingBinding((LinearLayout) rootView, toolbar, layWidgetPreview4x2, scrollView, tvIntroduction, ivTips, tvUpload, layBottom, tvConfirm, loadingView);
        }
        // Reached only by a break; getResourceName turns the numeric id into its full name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
