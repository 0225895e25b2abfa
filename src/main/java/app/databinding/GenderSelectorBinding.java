/*
 * Holds the root view and two controls of a dialog; with no inflate or bind, whoever builds it
 * must pass views that already exist, and it only stores them and returns them through getRoot and
 * the fields.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The gender dialog as GenderSelectorDialogView builds it: the male radio button and confirm.
 */
public final class GenderSelectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final TextView tvConfirm;

  public GenderSelectorBinding(@NonNull View rootView,
      @NonNull RadioButton rbMale,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.rbMale = rbMale;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
