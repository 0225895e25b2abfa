/*
 * Bundles a constraint-layout root, an avatar stack, two nested ImageTitleBinding instances and
 * several image, frame and text views, so callers can reach each one directly instead of looking
 * views up by ID.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.belvinor.android.box.view.AvatarStackLayout;

public final class AvatarStackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarStackLayout avatarStack;

  /**
   * Each avatar slot is a whole nested binding rather than a single view, so its children are
   * reached through the nested binding's own fields.
   */
  @NonNull
  public final ImageTitleBinding avatarView1;

  @NonNull
  public final ImageTitleBinding avatarView2;

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout linearContainer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments come in a different order from the fields: the two nested bindings precede the
   * stack, and containerLayout is stored as containerFrame. All four TextView arguments share a
   * type, so a wrong order compiles but wires the wrong text into countText, subtitleText or
   * titleText.
   */
  public AvatarStackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageTitleBinding avatarView1, @NonNull ImageTitleBinding avatarView2,
      @NonNull AvatarStackLayout avatarStack, @NonNull FrameLayout containerLayout,
      @NonNull ConstraintLayout linearContainer, @NonNull ImageView iconImage,
      @NonNull TextView countText, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatarView1 = avatarView1;
    this.avatarView2 = avatarView2;
    this.avatarStack = avatarStack;
    this.containerFrame = containerLayout;
    this.countText = countText;
    this.iconImage = iconImage;
    this.linearContainer = linearContainer;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
