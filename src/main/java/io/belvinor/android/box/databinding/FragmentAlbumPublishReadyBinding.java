/*
 * Exposes the publish-ready screen's LinearLayout root, toolbar, ivImage and tvPublish as final
 * fields. inflate creates the tree from fragment_album_publish_ready and passes it to bind, which
 * checks the three ids in order and builds the binding only if all exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;

/**
 * Binding for fragment_album_publish_ready. The photo about to be published.
 */
public final class FragmentAlbumPublishReadyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView tvPublish;

    private FragmentAlbumPublishReadyBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView ivImage, @NonNull TextView tvPublish) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.ivImage = ivImage;
        this.tvPublish = tvPublish;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A shortcut with no parent and no attachment, so the returned root carries no layout params
     * from a parent.
     */
    @NonNull
    public static FragmentAlbumPublishReadyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since the root is added with parent.addView
     * after inflation.
     */
    @NonNull
    public static FragmentAlbumPublishReadyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_album_publish_ready, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; a missing one throws with its resource name. */
    @NonNull
    public static FragmentAlbumPublishReadyBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, which becomes the reported id if that lookup
        // returns null.
        int id;
        missingId:
        {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.tvPublish;
            TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
            if (tvPublish == null) {
                break missingId;
            }

            // Requires a LinearLayout root, and is reached only after toolbar, ivImage and
            // tvPublish are all non-null.
            return new FragmentAlbumPublishReadyBinding((LinearLayout) rootView, toolbar, ivImage, tvPublish);
        }
        // getResourceName supplies the readable "package:type/entry" name used in the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
