/*
 * Binds view_dialog_trial_vip to a holder of its root, a code input, and cancel and confirm texts.
 * inflate builds the tree detached and hands it to bind, which finds the three children by id in
 * field order and throws a NullPointerException naming the first one missing. The root is kept as
 * a plain View, so a root of any type binds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.box.picai.R;

/** Views of layout/view_dialog_trial_vip.xml, found by id. */
public final class ViewDialogTrialVipBinding implements ViewBinding {
  @NonNull
  public final android.view.View rootView;

  @NonNull
  public final android.widget.EditText editCode;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvConfirm;

  /**
   * Stores the views as given with no checks; only bind ties them to one inflated tree.
   */
  public ViewDialogTrialVipBinding(@NonNull android.view.View rootView, @NonNull android.widget.EditText editCode, @NonNull android.widget.TextView tvCancel, @NonNull android.widget.TextView tvConfirm) {
    this.rootView = rootView;
    this.editCode = editCode;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogTrialVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogTrialVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so that the returned view is the layout root, which bind
    // requires; addView below does the attaching.
    View root = inflater.inflate(R.layout.view_dialog_trial_vip, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogTrialVipBinding bind(@NonNull View rootView) {
    // For example, if editCode and tvConfirm are both absent, editCode is the one named.
    android.widget.EditText editCode = rootView.findViewById(R.id.editCode);
    if (editCode == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.editCode));
    }
    android.widget.TextView tvCancel = rootView.findViewById(R.id.tvCancel);
    if (tvCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCancel));
    }
    android.widget.TextView tvConfirm = rootView.findViewById(R.id.tvConfirm);
    if (tvConfirm == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvConfirm));
    }
    return new ViewDialogTrialVipBinding((android.view.View) rootView, editCode, tvCancel, tvConfirm);
  }
}
