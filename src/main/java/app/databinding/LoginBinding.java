/*
 * Holds the root of a login form with its phone input, code input and logo; with no bind or
 * inflate, the constructor takes views a caller has already found and keeps them unchanged for
 * getRoot and the fields.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The album login form: phone and code inputs and the logo.
 */
public final class LoginBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final ImageView logo;

  public LoginBinding(@NonNull View rootView,
      @NonNull EditText phoneInput,
      @NonNull EditText codeInput,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.logo = logo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
