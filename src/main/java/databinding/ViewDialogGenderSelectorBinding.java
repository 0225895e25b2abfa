/*
 * Binds view_dialog_gender_selector to a holder of its root, the radioMale button and the
 * tvConfirm text. inflate creates the tree detached and passes it to bind, which finds both
 * children by id and throws a NullPointerException naming whichever one is missing first.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.box.picai.R;

/** Views of layout/view_dialog_gender_selector.xml, found by id. */
public final class ViewDialogGenderSelectorBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind accepts a root of any view type.
   */
  @NonNull
  public final android.view.View rootView;

  @NonNull
  public final android.widget.RadioButton radioMale;

  @NonNull
  public final android.widget.TextView tvConfirm;

  public ViewDialogGenderSelectorBinding(@NonNull android.view.View rootView, @NonNull android.widget.RadioButton radioMale, @NonNull android.widget.TextView tvConfirm) {
    this.rootView = rootView;
    this.radioMale = radioMale;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogGenderSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogGenderSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so inflate returns the layout root itself.
    View root = inflater.inflate(R.layout.view_dialog_gender_selector, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogGenderSelectorBinding bind(@NonNull View rootView) {
    // radioMale is looked up before tvConfirm, so it is the one named when both are missing.
    android.widget.RadioButton radioMale = rootView.findViewById(R.id.radioMale);
    if (radioMale == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.radioMale));
    }
    android.widget.TextView tvConfirm = rootView.findViewById(R.id.tvConfirm);
    if (tvConfirm == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvConfirm));
    }
    // This cast to View cannot fail, since rootView already has that type.
    return new ViewDialogGenderSelectorBinding((android.view.View) rootView, radioMale, tvConfirm);
  }
}
