/*
 * Wraps the in-app web page layout so its four child views are reached by field rather than by
 * lookup. inflate builds the tree, attaches it by hand when asked, then calls bind. bind resolves
 * the children by id and builds the binding, or throws rather than return a partial one.
 */
package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.box.picai.R;

import io.belvinor.android.box.view.BoxWebView;

/**
 * Holds an in-app web page (fragment_web): the toolbar with its share button, the loading
 * progress bar and the web view, in a ConstraintLayout root.
 */
public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BoxWebView webView;

  /**
   * Public, so code that already holds the views can build a binding directly; bind is the path
   * that checks them first.
   */
  public FragmentWebBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMore,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull BoxWebView webView) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, not the parent; a given parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first required view the layout lacks. */
  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a nested if fails it still holds the id that
    // was not found. The nesting fixes the order ivMore, progressBar, toolbar, webView.
    int id = R.id.ivMore;
    ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
    if (ivMore != null) {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar != null) {
        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
          id = R.id.webView;
          BoxWebView webView = ViewBindings.findChildViewById(rootView, id);
          if (webView != null) {
            // Requires a ConstraintLayout root; another root type throws ClassCastException.
            return new FragmentWebBinding((ConstraintLayout) rootView, ivMore, progressBar,
                toolbar, webView);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
