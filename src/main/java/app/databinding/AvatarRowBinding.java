/*
 * Holds fixed references to a row's root view, an image view and a text view, and getRoot returns
 * the root given at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AvatarRowBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  /**
   * The image argument is named itemCountSection but is stored as avatarImage, so callers must
   * match arguments by position.
   */
  public AvatarRowBinding(@NonNull View rootView, @NonNull ImageView itemCountSection,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.avatarImage = itemCountSection;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
