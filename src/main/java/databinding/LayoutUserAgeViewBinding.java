/*
 * Binds layout_user_age_view into a typed holder: a LinearLayout root holding a prefix text, an
 * item container and a postfix text. inflate creates the tree without attaching it and hands it to
 * bind. bind looks up the three children by id and throws a NullPointerException naming any one
 * that is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.box.picai.R;

/** Views of layout/layout_user_age_view.xml, found by id. */
public final class LayoutUserAgeViewBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvPrefix;

  @NonNull
  public final android.widget.LinearLayout itemsContainer;

  @NonNull
  public final android.widget.TextView tvPostfix;

  /**
   * Keeps the given views as they are, without any lookup.
   */
  public LayoutUserAgeViewBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvPrefix, @NonNull android.widget.LinearLayout itemsContainer, @NonNull android.widget.TextView tvPostfix) {
    this.rootView = rootView;
    this.tvPrefix = tvPrefix;
    this.itemsContainer = itemsContainer;
    this.tvPostfix = tvPostfix;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserAgeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserAgeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below does the attaching rather than inflate, so the view passed to bind is the
    // layout's root, not the parent.
    View root = inflater.inflate(R.layout.layout_user_age_view, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserAgeViewBinding bind(@NonNull View rootView) {
    // Checks run in the order tvPrefix, itemsContainer, tvPostfix, and the first absent view stops
    // binding.
    android.widget.TextView tvPrefix = rootView.findViewById(R.id.tvPrefix);
    if (tvPrefix == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvPrefix));
    }
    android.widget.LinearLayout itemsContainer = rootView.findViewById(R.id.itemsContainer);
    if (itemsContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.itemsContainer));
    }
    android.widget.TextView tvPostfix = rootView.findViewById(R.id.tvPostfix);
    if (tvPostfix == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvPostfix));
    }
    // Casts the root to LinearLayout, which throws ClassCastException for any other root type.
    return new LayoutUserAgeViewBinding((android.widget.LinearLayout) rootView, tvPrefix, itemsContainer, tvPostfix);
  }
}
