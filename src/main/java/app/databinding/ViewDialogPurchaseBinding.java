/*
 * Connects the purchase dialog's payments row and its buy and cancel buttons to a parent view
 * group. inflate merges the layout into the parent. bind then looks up each view by id under that
 * parent and throws a NullPointerException naming the first id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;

/**
 * The purchase dialog's payment options row and its buy and cancel buttons.
 */
public final class ViewDialogPurchaseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layPayments;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvCancel;

  public ViewDialogPurchaseBinding(@NonNull View rootView,
      @NonNull LinearLayout layPayments,
      @NonNull TextView tvBuy,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.layPayments = layPayments;
    this.tvBuy = tvBuy;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static ViewDialogPurchaseBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This two-argument inflate attaches to parent by default, which a merge layout needs because
    // it has no root view of its own.
    inflater.inflate(R.layout.view_dialog_purchase, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDialogPurchaseBinding bind(@NonNull View rootView) {
    // findChildViewById looks only below rootView and never at rootView itself. The checks run in
    // field order, so if layPayments and tvCancel were both absent, only layPayments would be
    // reported.
    LinearLayout layPayments = ViewBindings.findChildViewById(rootView, R.id.layPayments);
    if (layPayments == null) {
      throw missing(rootView, R.id.layPayments);
    }
    TextView tvBuy = ViewBindings.findChildViewById(rootView, R.id.tvBuy);
    if (tvBuy == null) {
      throw missing(rootView, R.id.tvBuy);
    }
    TextView tvCancel = ViewBindings.findChildViewById(rootView, R.id.tvCancel);
    if (tvCancel == null) {
      throw missing(rootView, R.id.tvCancel);
    }
    return new ViewDialogPurchaseBinding(rootView, layPayments, tvBuy, tvCancel);
  }

  /**
   * This returns the exception instead of throwing it, so each call site writes throw and the
   * compiler sees that the branch ends. getResourceName turns the id into its full
   * package:type/entry name for the message.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }

}
