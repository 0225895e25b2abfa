/*
 * Holds a selectable row with a CheckBox, two ImageViews, an icon frame, an InterceptFrameLayout,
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

public final class SelectableLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  /**
   * ildChechCheckBox is an ImageView, not a CheckBox, so it has no checked state of its own.
   * Checked state lives only in checkBox.
   */
  @NonNull
  public final ImageView ildChechCheckBox;

  @NonNull
  public final ImageView iconImage;

  /**
   * iconView is a FrameLayout, distinct from the iconImage ImageView.
   */
  @NonNull
  public final FrameLayout iconView;

  @NonNull
  public final InterceptFrameLayout interceptLayout;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments follow the field order. The two ImageViews come back to back, as do the two
   * TextViews, so swapping either pair compiles but binds the wrong view.
   */
  public SelectableLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull ImageView ildChechCheckBox,
      @NonNull ImageView iconImage, @NonNull FrameLayout iconView,
      @NonNull InterceptFrameLayout interceptLayout, @NonNull LoadingView loadingView,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.ildChechCheckBox = ildChechCheckBox;
    this.iconImage = iconImage;
    this.iconView = iconView;
    this.interceptLayout = interceptLayout;
    this.loadingView = loadingView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
