/*
 * Binds the camera publish tab's ConstraintLayout root and ten children to typed fields. Eight
 * children are plain views found directly. btnPickImage and btnSwitchCamera are the roots of
 * included layouts, which bind wraps in LayoutAlbumPublishMenuBinding objects, so callers reach
 * their inner views through those nested bindings. inflate builds the tree from
 * fragment_album_publish and delegates to bind. bind resolves the ten ids in order and constructs
 * the binding only after all are found; the first null lookup jumps to a throw that names that id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;
import io.belvinor.android.box.view.AvatarStackLayout;

/**
 * Binding for fragment_album_publish. The camera publish tab: camera preview container, permission banner, tips, friends row, shutter and the pick/switch menu buttons.
 */
public final class FragmentAlbumPublishBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout take_photo_fragment;

    @NonNull
    public final TextView tvCameraPermission;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final LinearLayout layFriends;

    @NonNull
    public final TextView layNoFriends;

    /**
     * The generic lookup result is assigned straight to this custom type, so a view of another
     * class under R.id.layAvatar fails with a ClassCastException.
     */
    @NonNull
    public final AvatarStackLayout layAvatar;

    @NonNull
    public final TextView tvFriendsStatus;

    @NonNull
    public final ImageView shutter;

    /**
     * Holds a nested binding built from the view found under R.id.btnPickImage, not that view
     * itself.
     */
    @NonNull
    public final LayoutAlbumPublishMenuBinding btnPickImage;

    @NonNull
    public final LayoutAlbumPublishMenuBinding btnSwitchCamera;

    private FragmentAlbumPublishBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout take_photo_fragment, @NonNull TextView tvCameraPermission, @NonNull TextView tvTips, @NonNull LinearLayout layFriends, @NonNull TextView layNoFriends, @NonNull AvatarStackLayout layAvatar, @NonNull TextView tvFriendsStatus, @NonNull ImageView shutter, @NonNull LayoutAlbumPublishMenuBinding btnPickImage, @NonNull LayoutAlbumPublishMenuBinding btnSwitchCamera) {
        this.rootView = rootView;
        this.take_photo_fragment = take_photo_fragment;
        this.tvCameraPermission = tvCameraPermission;
        this.tvTips = tvTips;
        this.layFriends = layFriends;
        this.layNoFriends = layNoFriends;
        this.layAvatar = layAvatar;
        this.tvFriendsStatus = tvFriendsStatus;
        this.shutter = shutter;
        this.btnPickImage = btnPickImage;
        this.btnSwitchCamera = btnSwitchCamera;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAlbumPublishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is never attached during inflation; it is added with parent.addView only when
     * attachToParent is true, which then needs a non-null parent.
     */
    @NonNull
    public static FragmentAlbumPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_album_publish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; a missing one throws with its resource name. */
    @NonNull
    public static FragmentAlbumPublishBinding bind(@NonNull View rootView) {
        // Recorded before every lookup so that, after a break, it names the id that was not found.
        int id;
        missingId:
        {
            id = R.id.take_photo_fragment;
            FrameLayout take_photo_fragment = ViewBindings.findChildViewById(rootView, id);
            if (take_photo_fragment == null) {
                break missingId;
            }

            id = R.id.tvCameraPermission;
            TextView tvCameraPermission = ViewBindings.findChildViewById(rootView, id);
            if (tvCameraPermission == null) {
                break missingId;
            }

            id = R.id.tvTips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.layFriends;
            LinearLayout layFriends = ViewBindings.findChildViewById(rootView, id);
            if (layFriends == null) {
                break missingId;
            }

            id = R.id.layNoFriends;
            TextView layNoFriends = ViewBindings.findChildViewById(rootView, id);
            if (layNoFriends == null) {
                break missingId;
            }

            id = R.id.layAvatar;
            AvatarStackLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
            if (layAvatar == null) {
                break missingId;
            }

            id = R.id.tvFriendsStatus;
            TextView tvFriendsStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvFriendsStatus == null) {
                break missingId;
            }

            id = R.id.shutter;
            ImageView shutter = ViewBindings.findChildViewById(rootView, id);
            if (shutter == null) {
                break missingId;
            }

            id = R.id.btnPickImage;
            // Found as a plain View because only its presence is checked here; typed access comes
            // from the nested bind on the next step.
            View btnPickImageView = ViewBindings.findChildViewById(rootView, id);
            if (btnPickImageView == null) {
                break missingId;
            }
            // The nested bind runs inside the labeled block. Any exception it raises propagates
            // unchanged instead of becoming this method's missing-id message.
            LayoutAlbumPublishMenuBinding btnPickImage = LayoutAlbumPublishMenuBinding.bind(btnPickImageView);

            id = R.id.btnSwitchCamera;
            View btnSwitchCameraView = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchCameraView == null) {
                break missingId;
            }
            // The switch-camera button uses the same binding class as the pick button, with a
            // separate instance bound to its own view.
            LayoutAlbumPublishMenuBinding btnSwitchCamera = LayoutAlbumPublishMenuBinding.bind(btnSwitchCameraView);

            // The root must be a ConstraintLayout, the type getRoot returns.
            return new FragmentAlbumPublishBinding((ConstraintLayout) rootView, take_photo_fragment, tvCameraPermission, tvTips, layFriends, layNoFriends, layAvatar, tvFriendsStatus, shutter, btnPickImage, btnSwitchCamera);
        }
        // For example, if shutter is absent, id equals R.id.shutter here and the message carries
        // its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
