/*
 * Keeps the root of a card layout together with its cover image, a second image, a frame and two
 * text views, and returns the constraint-layout root from getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImg;

  /**
   * plyInicTxt is a FrameLayout, not a TextView, so text methods cannot be called on it directly.
   */
  @NonNull
  public final FrameLayout plyInicTxt;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView videoMask;

  /**
   * videoMask is the third argument but is assigned last. Both image views and both text views
   * share types, so swapping either pair compiles and binds the wrong view.
   */
  public CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coverImg,
      @NonNull ImageView videoMask, @NonNull FrameLayout plyInicTxt, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.plyInicTxt = plyInicTxt;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.videoMask = videoMask;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
