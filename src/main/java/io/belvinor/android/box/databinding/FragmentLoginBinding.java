/*
 * Binds the login layout's agreement check box and its FrameLayout container to typed fields.
 * inflate builds the tree from fragment_login and hands the root to bind. bind looks up the two
 * views in order and either returns the binding or throws.
 */
package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.box.picai.R;

/**
 * Holds the login screen (fragment_login): the container the login button goes into and the
 * agreement check box, in a ConstraintLayout root.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkboxAgreement;

  @NonNull
  public final FrameLayout layLogin;

  public FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxAgreement, @NonNull FrameLayout layLogin) {
    this.rootView = rootView;
    this.checkboxAgreement = checkboxAgreement;
    this.layLogin = layLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only when attachToParent is true; in that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first required view the layout lacks. */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // id is reassigned before the second lookup. So the throw names checkboxAgreement if that
    // lookup fails, and names layLogin if only the second lookup fails.
    int id = R.id.checkboxAgreement;
    CheckBox checkboxAgreement = ViewBindings.findChildViewById(rootView, id);
    if (checkboxAgreement != null) {
      id = R.id.layLogin;
      FrameLayout layLogin = ViewBindings.findChildViewById(rootView, id);
      if (layLogin != null) {
        // The cast requires the layout root to be a ConstraintLayout.
        return new FragmentLoginBinding((ConstraintLayout) rootView, checkboxAgreement, layLogin);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
