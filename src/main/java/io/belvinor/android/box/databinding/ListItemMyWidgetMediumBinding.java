package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;
import com.iwdael.loading.LoadingView;

/**
 * Binding for list_item_my_widget_medium. One saved medium widget style row.
 */
public final class ListItemMyWidgetMediumBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final LinearLayout layInstall;

    @NonNull
    public final FrameLayout layWidget;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final TextView tvInstall;

    @NonNull
    public final TextView tvWidgetName;

    private ListItemMyWidgetMediumBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox, @NonNull ImageView ivDelete, @NonNull ImageView ivImage, @NonNull LinearLayout layInstall, @NonNull FrameLayout layWidget, @NonNull LoadingView loadingView, @NonNull TextView tvInstall, @NonNull TextView tvWidgetName) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.ivDelete = ivDelete;
        this.ivImage = ivImage;
        this.layInstall = layInstall;
        this.layWidget = layWidget;
        this.loadingView = loadingView;
        this.tvInstall = tvInstall;
        this.tvWidgetName = tvWidgetName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMyWidgetMediumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemMyWidgetMediumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_my_widget_medium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; a missing one throws with its resource name. */
    @NonNull
    public static ListItemMyWidgetMediumBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.ivDelete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.layInstall;
            LinearLayout layInstall = ViewBindings.findChildViewById(rootView, id);
            if (layInstall == null) {
                break missingId;
            }

            id = R.id.layWidget;
            FrameLayout layWidget = ViewBindings.findChildViewById(rootView, id);
            if (layWidget == null) {
                break missingId;
            }

            id = R.id.loadingView;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.tvInstall;
            TextView tvInstall = ViewBindings.findChildViewById(rootView, id);
            if (tvInstall == null) {
                break missingId;
            }

            id = R.id.tvWidgetName;
            TextView tvWidgetName = ViewBindings.findChildViewById(rootView, id);
            if (tvWidgetName == null) {
                break missingId;
            }

            return new ListItemMyWidgetMediumBinding((ConstraintLayout) rootView, checkbox, ivDelete, ivImage, layInstall, layWidget, loadingView, tvInstall, tvWidgetName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
