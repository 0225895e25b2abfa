package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The shortcut page's label row; its callers only pass it on.
 */
public final class ShortcutLabelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  public ShortcutLabelBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
