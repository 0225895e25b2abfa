/*
 * Holds a web page screen with its constraint-layout root, an icp image, a ProgressBar, a toolbar
 * and a BoxWebView, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.belvinor.android.box.view.BoxWebView;

public final class WebPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icp;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * webView is a BoxWebView, so page loading is done through it. This binding only stores the
   * reference.
   */
  @NonNull
  public final BoxWebView webView;

  /**
   * Arguments follow the field order, and each has a different type, so a misordered call does not
   * compile.
   */
  public WebPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icp,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull BoxWebView webView) {
    this.rootView = rootView;
    this.icp = icp;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
