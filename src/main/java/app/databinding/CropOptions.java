/*
 * Binds the avatar chip layout (layout_role_expedition_avatar). inflate builds the view tree, and
 * bind looks up the one required child and wraps it. Every inflate overload ends in the
 * three-argument one, which ends in bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;

/**
 * One expedition role chip of the second Genshin note widget: its avatar.
 */
public final class CropOptions implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatarView;

  public CropOptions(@NonNull FrameLayout rootView,
      @NonNull ImageView avatarView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /** parent only supplies layout parameters; the new view is not added to it. */
  @NonNull
  public static CropOptions inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static CropOptions inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropOptions inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached, so the returned view is the layout root itself rather than the
    // parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_role_expedition_avatar, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropOptions bind(@NonNull View rootView) {
    // A missing avatarView makes bind fail at once with a NullPointerException that names the
    // resource, rather than returning a binding with a null field.
    ImageView avatarView = ViewBindings.findChildViewById(rootView, R.id.avatarView);
    if (avatarView == null) {
      throw missing(rootView, R.id.avatarView);
    }
    // The cast assumes the layout root is a FrameLayout; any other root type throws
    // ClassCastException here.
    return new CropOptions((FrameLayout) rootView, avatarView);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }

}
