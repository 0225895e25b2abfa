/*
 * Binds the single avatar ImageView of the layout_role_expedition layout. The inflate overloads
 * inflate the layout unattached, add it to the parent only when asked, and pass the root to bind,
 * which finds the avatar and casts the root to FrameLayout.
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
 * One expedition role chip of the Genshin note widget: its avatar.
 */
public final class RoleExpeditionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatarIcon;

  public RoleExpeditionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView avatarIcon) {
    this.rootView = rootView;
    this.avatarIcon = avatarIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /** parent only supplies layout parameters; the new view is not added to it. */
  @NonNull
  public static RoleExpeditionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static RoleExpeditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoleExpeditionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach stays false so the call returns the layout root, which bind needs; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_role_expedition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoleExpeditionBinding bind(@NonNull View rootView) {
    // Searches below rootView only; if no avatarIcon is found, the exception from missing names
    // that id.
    ImageView avatarIcon = ViewBindings.findChildViewById(rootView, R.id.avatarIcon);
    if (avatarIcon == null) {
      throw missing(rootView, R.id.avatarIcon);
    }
    return new RoleExpeditionBinding((FrameLayout) rootView, avatarIcon);
  }

  /**
   * Returns the exception for the caller to throw; the message holds the id's full resource name.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }

}
