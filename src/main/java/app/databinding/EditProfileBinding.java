/*
 * Groups typed references for a profile-editing screen under a ConstraintLayout root: two images,
 * a custom top menu view, a nested layout, a toolbar and two text views. There is no inflate or
 * bind method here, so whoever builds the hierarchy must find each view and pass it in constructor
 * order. The binding only stores the views and returns the root from getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.belvinor.android.box.ui.user.EditProfileTopMenuView;

public final class EditProfileBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final EditProfileTopMenuView topMenuView;

    @NonNull
    public final ConstraintLayout profileLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView bioView;

    /**
     * Stores the arguments as given without null checks; the two ImageViews and the two TextViews
     * share types, so swapping either pair compiles but crosses the fields.
     */
    public EditProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageFirst,
                               @NonNull ImageView imageSecond, @NonNull EditProfileTopMenuView topMenuView,
                               @NonNull ConstraintLayout profileLayout, @NonNull Toolbar toolbar,
                               @NonNull TextView nameView, @NonNull TextView bioView) {
        this.rootView = rootView;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.topMenuView = topMenuView;
        this.profileLayout = profileLayout;
        this.toolbar = toolbar;
        this.nameView = nameView;
        this.bioView = bioView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
