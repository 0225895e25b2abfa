/*
 * Binds the widget-add tutorial layout to its toolbar and list. inflate creates the tree and calls
 * bind, which looks up both views before checking either, then builds the binding or throws.
 */
package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.box.picai.R;

/**
 * Binding for fragment_widget_add_tutorial: the toolbar and the grid of tutorial entries.
 */
public final class FragmentWidgetAddTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentWidgetAddTutorialBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetAddTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root; parent only supplies layout params, and it must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_widget_add_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetAddTutorialBinding bind(@NonNull View rootView) {
    // View.findViewById also matches rootView itself, and both lookups run before either result is
    // checked.
    Toolbar toolbar = rootView.findViewById(R.id.toolbar);
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    if (toolbar == null || recyclerView == null) {
      // When both views are missing, the toolbar is named, because the ternary tests it first;
      // when only recyclerView is missing, recyclerView is named.
      String missing = rootView.getResources().getResourceName(toolbar == null ? R.id.toolbar : R.id.recyclerView);
      throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
    // The cast requires the layout root to be a LinearLayout.
    return new FragmentWidgetAddTutorialBinding((LinearLayout) rootView, toolbar, recyclerView);
  }
}
