package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with no inflate, built from views the caller has found.
 */
public final class EditInputItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView necessity;

  @NonNull
  public final TextView label;

  // Only some of the passed views are kept.
  public EditInputItemBinding(@NonNull View rootView, @NonNull EditText editText,
      @NonNull ImageView ivIcon, @NonNull TextView label, @NonNull TextView necessity,
      @NonNull TextView tvTips, @NonNull TextView tvExtra) {
    // ivIcon, tvTips and tvExtra are dropped, so callers needing them must look them up
    // from rootView.
    this.rootView = rootView;
    this.label = label;
    this.editText = editText;
    this.necessity = necessity;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
