/*
 * Groups the background-permission dialog's views as typed fields. The constructor only stores its
 * arguments, with no lookup or null check, so the caller must pass views already found in the
 * inflated layout. getRoot returns the same LinearLayout as the public rootView field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout view_dialog_background_permission that BackgroundPermissionDialogView and its
 * click actions use: two-button bar (layBottom) and single-button bar (layBottomWithoutCancel).
 */
public final class DialogBackgroundPermissionBinding implements ViewBinding {
    /**
     * Public here, so callers can read the root directly as well as through getRoot.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView ivTopTips;
    @NonNull
    public final LinearLayout layBottom;
    @NonNull
    public final FrameLayout layBottomWithoutCancel;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvConfirmWithoutCancel;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTitle;

    public DialogBackgroundPermissionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTopTips,
                                             @NonNull LinearLayout layBottom, @NonNull FrameLayout layBottomWithoutCancel,
                                             @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
                                             @NonNull TextView tvConfirmWithoutCancel, @NonNull TextView tvContent,
                                             @NonNull TextView tvTitle) {
        // Fields are assigned in parameter order. Several parameters share a type (five
        // TextViews), so swapping two arguments still compiles but binds the wrong view.
        this.rootView = rootView;
        this.ivTopTips = ivTopTips;
        this.layBottom = layBottom;
        this.layBottomWithoutCancel = layBottomWithoutCancel;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvConfirmWithoutCancel = tvConfirmWithoutCancel;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
