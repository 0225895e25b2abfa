/*
 * Binds the five views of the view_dialog_agreement layout to public fields. inflate inflates the
 * layout without attaching, adds it to the parent when asked, and calls bind, which looks up each
 * view with findViewById, throws on the first absent id, and passes the views to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.box.picai.R;

/** Views of layout/view_dialog_agreement.xml, found by id. */
public final class ViewDialogAgreementBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, so callers may read either; both give the same object.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvConfirm;

  public ViewDialogAgreementBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView tvTitle, @NonNull androidx.core.widget.NestedScrollView scrollView, @NonNull android.widget.TextView tvContent, @NonNull android.widget.TextView tvCancel, @NonNull android.widget.TextView tvConfirm) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.scrollView = scrollView;
    this.tvContent = tvContent;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only these two inflate forms exist; this one has no parent, so the root's layout_ attributes
   * in the XML are not kept.
   */
  @NonNull
  public static ViewDialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or addView throws NullPointerException;
   * inflating unattached keeps root the layout's own view.
   */
  @NonNull
  public static ViewDialogAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dialog_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogAgreementBinding bind(@NonNull View rootView) {
    // Plain findViewById searches rootView itself as well as its descendants, and returns the
    // first match in the tree.
    android.widget.TextView tvTitle = rootView.findViewById(R.id.tvTitle);
    if (tvTitle == null) {
      // The message gives the id in package:type/entry form; the first absent view ends bind, so
      // later ids go unchecked.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitle));
    }
    androidx.core.widget.NestedScrollView scrollView = rootView.findViewById(R.id.scrollView);
    if (scrollView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.scrollView));
    }
    android.widget.TextView tvContent = rootView.findViewById(R.id.tvContent);
    if (tvContent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvContent));
    }
    android.widget.TextView tvCancel = rootView.findViewById(R.id.tvCancel);
    if (tvCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCancel));
    }
    android.widget.TextView tvConfirm = rootView.findViewById(R.id.tvConfirm);
    if (tvConfirm == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvConfirm));
    }
    // The cast requires rootView to be a ConstraintLayout, otherwise ClassCastException after all
    // lookups have succeeded.
    return new ViewDialogAgreementBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tvTitle, scrollView, tvContent, tvCancel, tvConfirm);
  }
}
