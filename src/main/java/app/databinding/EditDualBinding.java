/*
 * Binds a form row under a ConstraintLayout root: a relation label and two edit texts, one for
 * kinship and one for the real name.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EditDualBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRelation;

  @NonNull
  public final EditText etKinship;

  @NonNull
  public final EditText etRealname;

  // Only some of the passed views are kept.
  public EditDualBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvRelation,
      @NonNull EditText etKinship, @NonNull EditText etRealname, @NonNull FrameLayout flRelation,
      @NonNull FrameLayout flInput, @NonNull TextView tvHint) {
    // flRelation, flInput and tvHint are accepted but not stored, so code that needs them has to
    // call findViewById on rootView.
    this.rootView = rootView;
    this.tvRelation = tvRelation;
    this.etKinship = etKinship;
    this.etRealname = etRealname;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
