/*
 * Binds a layout whose only required child is a ComposeView. inflate(inflater) delegates to the
 * three-argument inflate, which inflates fragment_compose detached, adds it to the parent if
 * asked, and passes the root to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;

/**
 * A page that is one ComposeView.
 */
public final class FragmentComposeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeSecond;

  public FragmentComposeBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeSecond) {
    this.rootView = rootView;
    this.composeSecond = composeSecond;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_compose, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComposeBinding bind(@NonNull View rootView) {
    // bind fails with a NullPointerException naming composeSecond if the id is absent, so the
    // field is never null.
    ComposeView composeSecond = ViewBindings.findChildViewById(rootView, R.id.composeSecond);
    if (composeSecond == null) {
      throw missing(rootView, R.id.composeSecond);
    }
    // The root must be a FrameLayout for this cast to succeed.
    return new FragmentComposeBinding((FrameLayout) rootView, composeSecond);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }

}
