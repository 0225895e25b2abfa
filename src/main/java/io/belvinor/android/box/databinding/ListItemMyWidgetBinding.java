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
 * Binding for list_item_my_widget. One saved small widget style row.
 */
public final class ListItemMyWidgetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivSmallImage;

    @NonNull
    public final LinearLayout layInstall;

    @NonNull
    public final FrameLayout layWidget;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final TextView tvInstall;

    @NonNull
    public final TextView tvTitle;

    private ListItemMyWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox, @NonNull ImageView ivDelete, @NonNull ImageView ivSmallImage, @NonNull LinearLayout layInstall, @NonNull FrameLayout layWidget, @NonNull LoadingView loadingView, @NonNull TextView tvInstall, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.ivDelete = ivDelete;
        this.ivSmallImage = ivSmallImage;
        this.layInstall = layInstall;
        this.layWidget = layWidget;
        this.loadingView = loadingView;
        this.tvInstall = tvInstall;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMyWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemMyWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_my_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; a missing one throws with its resource name. */
    @NonNull
    public static ListItemMyWidgetBinding bind(@NonNull View rootView) {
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

            id = R.id.ivSmallImage;
            ImageView ivSmallImage = ViewBindings.findChildViewById(rootView, id);
            if (ivSmallImage == null) {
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

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ListItemMyWidgetBinding((ConstraintLayout) rootView, checkbox, ivDelete, ivSmallImage, layInstall, layWidget, loadingView, tvInstall, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
