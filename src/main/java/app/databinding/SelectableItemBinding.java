/*
 * Holds a list row with a CheckBox, left and right icons, an icon frame, an InterceptFrameLayout,
 * a LoadingView and title and subtitle texts. getRoot returns the constraint-layout root.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iwdael.loading.LoadingView;

import io.belvinor.android.box.view.InterceptFrameLayout;

public final class SelectableItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * checkBox is a real CheckBox, so checked state is read and written on it directly.
   */
  @NonNull
  public final CheckBox checkBox;

  /**
   * Despite its name, iconView is a FrameLayout, separate from the two ImageView icons.
   */
  @NonNull
  public final FrameLayout iconView;

  @NonNull
  public final InterceptFrameLayout interceptLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The argument order differs from the field order: leftIcon and rightIcon follow the CheckBox,
   * and subtitleText precedes titleText. Both pairs share a type, so a misplaced argument compiles
   * but binds the wrong view.
   */
  public SelectableItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull FrameLayout iconView,
      @NonNull InterceptFrameLayout interceptLayout, @NonNull LoadingView loadingView,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.iconView = iconView;
    this.interceptLayout = interceptLayout;
    this.leftIcon = leftIcon;
    this.loadingView = loadingView;
    this.rightIcon = rightIcon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
