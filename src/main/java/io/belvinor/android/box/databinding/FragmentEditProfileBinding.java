/*
 * Binds the profile editor layout's ConstraintLayout root and seven children, including the custom
 * EditProfileTopMenuView, to public final fields. inflate builds the tree from
 * fragment_edit_profile and calls bind. bind looks up each id with findViewById and throws at the
 * first one it cannot find. The public constructor lets code assemble a binding from views it
 * already has.
 */
package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.box.picai.R;

/** Views of layout/fragment_edit_profile.xml, found by id. */
public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.ImageView ivMore;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.FrameLayout layNickname;

  @NonNull
  public final android.widget.TextView tvNickname;

  @NonNull
  public final android.widget.TextView tvLogout;

  @NonNull
  public final io.belvinor.android.box.ui.user.EditProfileTopMenuView layMenu;

  public FragmentEditProfileBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.ImageView ivMore, @NonNull android.widget.ImageView ivAvatar, @NonNull android.widget.FrameLayout layNickname, @NonNull android.widget.TextView tvNickname, @NonNull android.widget.TextView tvLogout, @NonNull io.belvinor.android.box.ui.user.EditProfileTopMenuView layMenu) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ivMore = ivMore;
    this.ivAvatar = ivAvatar;
    this.layNickname = layNickname;
    this.tvNickname = tvNickname;
    this.tvLogout = tvLogout;
    this.layMenu = layMenu;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root comes back detached.
   */
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches the root; addView does, only on request, and parent must then
   * not be null.
   */
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // View.findViewById also matches rootView itself, not only its descendants. Each failed lookup
    // throws at once with that id's resource name rather than falling through to a shared exit.
    androidx.appcompat.widget.Toolbar toolbar = rootView.findViewById(R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
    }
    // Order matters only for the message: with both ivMore and ivAvatar missing, the exception
    // names ivMore.
    android.widget.ImageView ivMore = rootView.findViewById(R.id.ivMore);
    if (ivMore == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivMore));
    }
    android.widget.ImageView ivAvatar = rootView.findViewById(R.id.ivAvatar);
    if (ivAvatar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivAvatar));
    }
    android.widget.FrameLayout layNickname = rootView.findViewById(R.id.layNickname);
    if (layNickname == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layNickname));
    }
    android.widget.TextView tvNickname = rootView.findViewById(R.id.tvNickname);
    if (tvNickname == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvNickname));
    }
    android.widget.TextView tvLogout = rootView.findViewById(R.id.tvLogout);
    if (tvLogout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvLogout));
    }
    // The found view must be an EditProfileTopMenuView; a view of a different class under layMenu
    // fails the implicit cast with a ClassCastException.
    io.belvinor.android.box.ui.user.EditProfileTopMenuView layMenu = rootView.findViewById(R.id.layMenu);
    if (layMenu == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layMenu));
    }
    // Reached only after all seven lookups succeed, and the root cast requires a ConstraintLayout.
    return new FragmentEditProfileBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, toolbar, ivMore, ivAvatar, layNickname, tvNickname, tvLogout, layMenu);
  }
}
