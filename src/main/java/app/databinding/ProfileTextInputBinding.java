/*
 * Keeps a root view together with its EditText and description TextView as given to the
 * constructor; it performs no lookup, so callers supply both views and read the typed fields back.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The profile text input: the input field and its description line.
 */
public final class ProfileTextInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText inputView;

  @NonNull
  public final TextView descriptionView;

  public ProfileTextInputBinding(@NonNull View rootView,
      @NonNull EditText inputView,
      @NonNull TextView descriptionView) {
    this.rootView = rootView;
    this.inputView = inputView;
    this.descriptionView = descriptionView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
