package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.box.picai.R;

public final class ListItemCountDownThemeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ListItemCountDownThemeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCountDownThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.list_item_count_down_theme, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both the border and the content child views are required.
    int id;
    // A break leaves id at the first missing view. border is checked before content.
    missingId: {
      id = R.id.border;
      if (ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.content;
      if (ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      // This cast requires the layout root to be a FrameLayout.
      return new ListItemCountDownThemeBinding((FrameLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
