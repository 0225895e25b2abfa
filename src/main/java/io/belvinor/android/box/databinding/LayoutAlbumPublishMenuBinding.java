/*
 * Binds one publish-menu button layout to its image and title views. Either inflate overload
 * builds the tree and calls bind. bind checks the image first and the title second, then builds
 * the binding from the LinearLayout root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;

/**
 * Binding for layout_album_publish_menu: one round menu button of the publish screen, an image over its title.
 */
public final class LayoutAlbumPublishMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView titleView;

    /**
     * Private: instances come only from bind, after both views are found.
     */
    private LayoutAlbumPublishMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAlbumPublishMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no parent layout params and stays detached until it is
        // added elsewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAlbumPublishMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the root itself; attaching, if asked, happens on the next line and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_album_publish_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; a missing one throws with its resource name. */
    @NonNull
    public static LayoutAlbumPublishMenuBinding bind(@NonNull View rootView) {
        // id tracks the current lookup. If both views are missing, the break on ivImage leaves id
        // at ivImage, and the message names it.
        int id;
        missingId:
        {
            id = R.id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new LayoutAlbumPublishMenuBinding((LinearLayout) rootView, ivImage, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
