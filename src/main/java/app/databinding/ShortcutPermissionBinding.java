/*
 * Holds a dialog's root view with its confirm and title texts, both passed to the constructor;
 * tvConfirm and tvTitle share a type, so passing them in swapped order compiles and mislabels
 * them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The shortcut-permission dialog as ShortcutPermissionDialogView builds it: confirm and title.
 */
public final class ShortcutPermissionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  public ShortcutPermissionBinding(@NonNull View rootView,
      @NonNull TextView tvConfirm,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
