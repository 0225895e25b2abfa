/*
 * Gives a fragment typed, non-null references to the views of the album profile editor layout
 * instead of repeated id lookups. Both inflate paths build the tree from
 * fragment_album_edit_profile and pass its root to bind, and bind can also be called on a tree
 * that already exists. bind resolves the ids in a fixed order and reaches the private constructor
 * only when all eight children are found, so a caller never gets a partly filled binding.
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
 * Binding for fragment_album_edit_profile. The album profile editor.
 */
public final class FragmentAlbumEditProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final LinearLayout layNickname;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final LinearLayout layVoucher;

    @NonNull
    public final TextView tvVoucher;

    @NonNull
    public final TextView tvVoucherAmountLeft;

    @NonNull
    public final TextView tvConfirm;

    private FragmentAlbumEditProfileBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView ivAvatar, @NonNull LinearLayout layNickname, @NonNull TextView tvNickname, @NonNull LinearLayout layVoucher, @NonNull TextView tvVoucher, @NonNull TextView tvVoucherAmountLeft, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.ivAvatar = ivAvatar;
        this.layNickname = layNickname;
        this.tvNickname = tvNickname;
        this.layVoucher = layVoucher;
        this.tvVoucher = tvVoucher;
        this.tvVoucherAmountLeft = tvVoucherAmountLeft;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root has no layout params from a parent and stays
     * detached until the caller places it.
     */
    @NonNull
    public static FragmentAlbumEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always uses false, and the root is added afterwards by addView, so parent only
     * supplies layout params. Passing true with a null parent ends in a NullPointerException at
     * addView.
     */
    @NonNull
    public static FragmentAlbumEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_album_edit_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; a missing one throws with its resource name. */
    @NonNull
    public static FragmentAlbumEditProfileBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after an early exit, it still holds the id that came
        // back null.
        int id;
        // A break skips the return and lands on the throw. For example, with toolbar and ivAvatar
        // found but layNickname absent, id is R.id.layNickname at that point.
        missingId:
        {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.layNickname;
            LinearLayout layNickname = ViewBindings.findChildViewById(rootView, id);
            if (layNickname == null) {
                break missingId;
            }

            id = R.id.tvNickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.layVoucher;
            LinearLayout layVoucher = ViewBindings.findChildViewById(rootView, id);
            if (layVoucher == null) {
                break missingId;
            }

            id = R.id.tvVoucher;
            TextView tvVoucher = ViewBindings.findChildViewById(rootView, id);
            if (tvVoucher == null) {
                break missingId;
            }

            id = R.id.tvVoucherAmountLeft;
            TextView tvVoucherAmountLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvVoucherAmountLeft == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type fails with a ClassCastException
            // even after every lookup has passed.
            return new FragmentAlbumEditProfileBinding((LinearLayout) rootView, toolbar, ivAvatar, layNickname, tvNickname, layVoucher, tvVoucher, tvVoucherAmountLeft, tvConfirm);
        }
        // getResourceName gives the "package:type/entry" form of the id, so the message names the
        // view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
