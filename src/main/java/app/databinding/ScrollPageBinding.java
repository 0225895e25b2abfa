/*
 * Holds a scrolling page built from a toolbar, a NestedScrollView, an InterceptFrameLayout, a
 * LoadingView, an image inside a frame and three text views. getRoot returns the constraint-layout
 * root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.iwdael.loading.LoadingView;

import io.belvinor.android.box.view.InterceptFrameLayout;

public final class ScrollPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * progressFoward is an ImageView and progressFowardLayout is the FrameLayout of the same name,
   * so the image and its container are reached separately.
   */
  @NonNull
  public final ImageView progressFoward;

  @NonNull
  public final FrameLayout progressFowardLayout;

  /**
   * interceptLayout and loadingView are library or app view types, so this binding only stores
   * them and calls nothing on them.
   */
  @NonNull
  public final InterceptFrameLayout interceptLayout;

  @NonNull
  public final LoadingView loadingView;

  /**
   * scrollView is a NestedScrollView, so scroll position is read and set on it, not on the root.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvClearItemDes;

  @NonNull
  public final TextView tvClearItemNum;

  @NonNull
  public final TextView tvCultureDes;

  /**
   * Arguments follow the field order. The three trailing TextViews share a type, so
   * tvClearItemDes, tvClearItemNum and tvCultureDes can be swapped without a compile error.
   */
  public ScrollPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView progressFoward,
      @NonNull FrameLayout progressFowardLayout, @NonNull InterceptFrameLayout interceptLayout,
      @NonNull LoadingView loadingView, @NonNull NestedScrollView scrollView,
      @NonNull Toolbar toolbar, @NonNull TextView tvClearItemDes, @NonNull TextView tvClearItemNum,
      @NonNull TextView tvCultureDes) {
    this.rootView = rootView;
    this.progressFoward = progressFoward;
    this.progressFowardLayout = progressFowardLayout;
    this.interceptLayout = interceptLayout;
    this.loadingView = loadingView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvClearItemDes = tvClearItemDes;
    this.tvClearItemNum = tvClearItemNum;
    this.tvCultureDes = tvCultureDes;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
