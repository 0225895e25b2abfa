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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.box.picai.R;

/**
 * Binding for fragment_common_widget, as the widget list screens import it. It is built only through inflate, which fails fast if any
 * expected child is absent.
 */
public final class FragmentCommonWidgetBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout layEmpty;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvGoExplore;

    @NonNull
    public final TextView tvToolbarTitle;

    public FragmentCommonWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layEmpty,
                                @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull TextView tvConfirm,
                                @NonNull TextView tvGoExplore, @NonNull TextView tvToolbarTitle) {
        this.rootView = rootView;
        this.layEmpty = layEmpty;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvConfirm = tvConfirm;
        this.tvGoExplore = tvGoExplore;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it.
     */
    @NonNull
    public static FragmentCommonWidgetBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false still lets the parent supply layout
        // params. Attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_common_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // Each lookup stores its ID in id before checking it. A break therefore leaves id naming
        // the first missing view, in the order listed.
        missingId:
        {
            // ivEmpty and tvEmpty must exist for inflate to succeed, though the binding keeps no
            // reference to them.
            id = R.id.ivEmpty;
            ImageView ivEmpty = ViewBindings.findChildViewById(root, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.layEmpty;
            LinearLayout layEmpty = ViewBindings.findChildViewById(root, id);
            if (layEmpty == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(root, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(root, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tvGoExplore;
            TextView tvGoExplore = ViewBindings.findChildViewById(root, id);
            if (tvGoExplore == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            TextView tvToolbarTitle = ViewBindings.findChildViewById(root, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new FragmentCommonWidgetBinding((ConstraintLayout) root, layEmpty, recyclerView, toolbar,
                    tvConfirm, tvGoExplore, tvToolbarTitle);
        }
        // Reached only through a break. It reports the resource name of the first view whose
        // lookup returned null.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
