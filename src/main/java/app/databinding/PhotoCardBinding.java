/*
 * Holds a photo card's constraint-layout root with its center and right images, a frame, a count
 * text and a list title, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PhotoCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final TextView countText;

  /**
   * Although named leftImage, this field is a FrameLayout, so ImageView methods are not available
   * on it.
   */
  @NonNull
  public final FrameLayout leftImage;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final ImageView rightImage;

  /**
   * Arguments are grouped by type: the two ImageViews, then the frame, then the two TextViews.
   * Swapping countText and listTitle compiles and binds the wrong view.
   */
  public PhotoCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView centerImage,
      @NonNull ImageView rightImage, @NonNull FrameLayout leftImage, @NonNull TextView countText,
      @NonNull TextView listTitle) {
    this.rootView = rootView;
    this.centerImage = centerImage;
    this.countText = countText;
    this.leftImage = leftImage;
    this.listTitle = listTitle;
    this.rightImage = rightImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
