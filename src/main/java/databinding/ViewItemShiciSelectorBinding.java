/*
 * Holds the text and selection-mark views of the shici selector item layout, whose root is a
 * LinearLayout. inflate builds the layout and passes its root to bind. bind finds both children by
 * id and throws NullPointerException naming the first one missing. It then casts the root to
 * LinearLayout for the typed getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.box.picai.R;

/** Views of layout/view_item_shici_selector.xml, found by id. */
public final class ViewItemShiciSelectorBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot hands it back without a cast at the call site.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvText;

  @NonNull
  public final android.widget.ImageView ivSelected;

  public ViewItemShiciSelectorBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvText, @NonNull android.widget.ImageView ivSelected) {
    this.rootView = rootView;
    this.tvText = tvText;
    this.ivSelected = ivSelected;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemShiciSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemShiciSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when attachToParent is set; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_item_shici_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemShiciSelectorBinding bind(@NonNull View rootView) {
    // findViewById on the root searches the root and all its descendants, so a match anywhere in
    // the tree counts.
    android.widget.TextView tvText = rootView.findViewById(R.id.tvText);
    if (tvText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvText));
    }
    android.widget.ImageView ivSelected = rootView.findViewById(R.id.ivSelected);
    if (ivSelected == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivSelected));
    }
    // Throws ClassCastException if bind is given a root that is not a LinearLayout, after both
    // lookups have already passed.
    return new ViewItemShiciSelectorBinding((android.widget.LinearLayout) rootView, tvText, ivSelected);
  }
}
