/*
 * Binds layout_profile_text_input to a typed holder of its ConstraintLayout root and six child
 * views. inflate creates the tree and passes it to bind, which finds each child by id and throws a
 * NullPointerException naming the first one missing. The fields are public and final, so callers
 * read views directly and a binding never changes after it is built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.box.picai.R;

/** Views of layout/layout_profile_text_input.xml, found by id. */
public final class LayoutProfileTextInputBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.FrameLayout inputBackground;

  @NonNull
  public final android.widget.EditText inputText;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvTextCount;

  @NonNull
  public final android.widget.TextView tvTextCountInput;

  @NonNull
  public final android.widget.TextView descriptionView;

  /**
   * Does no lookups or checks of its own; only bind guarantees that the views came from one
   * inflated tree.
   */
  public LayoutProfileTextInputBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.FrameLayout inputBackground, @NonNull android.widget.EditText inputText, @NonNull android.widget.ImageView ivClose, @NonNull android.widget.TextView tvTextCount, @NonNull android.widget.TextView tvTextCountInput, @NonNull android.widget.TextView descriptionView) {
    this.rootView = rootView;
    this.inputBackground = inputBackground;
    this.inputText = inputText;
    this.ivClose = ivClose;
    this.tvTextCount = tvTextCount;
    this.tvTextCountInput = tvTextCountInput;
    this.descriptionView = descriptionView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form, with no parent and no attaching.
   */
  @NonNull
  public static LayoutProfileTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileTextInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so inflate always returns the layout's own
    // root, which bind expects.
    View root = inflater.inflate(R.layout.layout_profile_text_input, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileTextInputBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first missing id. For example, if both inputText
    // and ivClose are absent, only inputText is named.
    android.widget.FrameLayout inputBackground = rootView.findViewById(R.id.inputBackground);
    if (inputBackground == null) {
      // The message carries the id's resource name from getResourceName rather than its raw
      // integer.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.inputBackground));
    }
    android.widget.EditText inputText = rootView.findViewById(R.id.inputText);
    if (inputText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.inputText));
    }
    android.widget.ImageView ivClose = rootView.findViewById(R.id.ivClose);
    if (ivClose == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivClose));
    }
    android.widget.TextView tvTextCount = rootView.findViewById(R.id.tvTextCount);
    if (tvTextCount == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTextCount));
    }
    android.widget.TextView tvTextCountInput = rootView.findViewById(R.id.tvTextCountInput);
    if (tvTextCountInput == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTextCountInput));
    }
    android.widget.TextView descriptionView = rootView.findViewById(R.id.descriptionView);
    if (descriptionView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.descriptionView));
    }
    // The root is cast to ConstraintLayout here, after all lookups have passed, and any other root
    // type throws ClassCastException.
    return new LayoutProfileTextInputBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, inputBackground, inputText, ivClose, tvTextCount, tvTextCountInput, descriptionView);
  }
}
