/*
 * Binds view_dialog_shortcut_permission to a holder of its root, a confirm text and a title text.
 * inflate builds the tree without attaching it and passes it to bind, which finds both children by
 * id and throws a NullPointerException naming the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.box.picai.R;

/** Views of layout/view_dialog_shortcut_permission.xml, found by id. */
public final class ViewDialogShortcutPermissionBinding implements ViewBinding {
  /**
   * Declared as View, so bind accepts a root of any view type without a cast failure.
   */
  @NonNull
  public final android.view.View rootView;

  @NonNull
  public final android.widget.TextView tvConfirm;

  @NonNull
  public final android.widget.TextView tvTitle;

  public ViewDialogShortcutPermissionBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvConfirm, @NonNull android.widget.TextView tvTitle) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogShortcutPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogShortcutPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens through addView below, so bind
    // receives the layout root.
    View root = inflater.inflate(R.layout.view_dialog_shortcut_permission, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogShortcutPermissionBinding bind(@NonNull View rootView) {
    // tvConfirm is checked before tvTitle, so if both are absent the message names tvConfirm.
    android.widget.TextView tvConfirm = rootView.findViewById(R.id.tvConfirm);
    if (tvConfirm == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvConfirm));
    }
    android.widget.TextView tvTitle = rootView.findViewById(R.id.tvTitle);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitle));
    }
    return new ViewDialogShortcutPermissionBinding((android.view.View) rootView, tvConfirm, tvTitle);
  }
}
