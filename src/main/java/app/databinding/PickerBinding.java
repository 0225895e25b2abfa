package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The shortcut page's payment picker row; its callers only pass it on.
 */
public final class PickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  public PickerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
