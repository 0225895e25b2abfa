/*
 * Groups the views of a screen under a ConstraintLayout root: three nested bindings for included
 * layouts, a ProfileTextInputLayout for the name, a list and a title text. The constructor only
 * stores what it is given, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import io.belvinor.android.box.ui.widget.ProfileTextInputLayout;

public final class ProfileEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * avatar, footer and header are bindings of included layouts, not views; their roots and
   * children are reached through those bindings.
   */
  @NonNull
  public final ImageTextConstraintBinding avatar;

  @NonNull
  public final TextPairConstraintBinding footer;

  @NonNull
  public final ImageTextBinding header;

  @NonNull
  public final ProfileTextInputLayout tfName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * Each argument is stored unchanged; nothing is looked up or checked here, so the caller must
   * have found every view already.
   */
  public ProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageTextConstraintBinding avatar, @NonNull TextPairConstraintBinding footer,
      @NonNull ImageTextBinding header, @NonNull ProfileTextInputLayout tfName,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.footer = footer;
    this.header = header;
    this.tfName = tfName;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
