/*
 * Holds a row's root view and its check box. The constructor also receives two button texts and
 * two info texts and stores none of them, so code needing them has to look them up from rootView.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CheckRowBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CheckBox cbChoice;

  // Only the check box is kept of the passed views.
  public CheckRowBinding(@NonNull View rootView, @NonNull TextView btnCopy,
      @NonNull TextView btnDelete, @NonNull CheckBox cbChoice, @NonNull TextView tvInfo,
      @NonNull TextView tvKinship) {
    this.rootView = rootView;
    this.cbChoice = cbChoice;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
