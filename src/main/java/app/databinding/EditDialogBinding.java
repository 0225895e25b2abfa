/*
 * Keeps the root, cancel and confirm text views, an editable text field, an image, a title and a
 * message of a dialog layout, and getRoot returns that root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import io.belvinor.android.box.util.widget.MaxHeightNestedScrollView;

public final class EditDialogBinding implements ViewBinding {
  /**
   * The root is typed as a plain View, so callers get no layout-specific methods from rootView or
   * getRoot.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView confirmView;

  /**
   * contentView is an AppCompatEditText, so input text is read from it, not from the plain
   * TextViews around it.
   */
  @NonNull
  public final AppCompatEditText contentView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  /**
   * cancelView and confirmView come before the other TextViews, and titleView precedes
   * messageView. Every TextView argument has the same type, so a misordered call compiles but
   * swaps the views.
   */
  public EditDialogBinding(@NonNull View rootView, @NonNull TextView cancelView,
      @NonNull TextView confirmView, @NonNull AppCompatEditText contentView,
      @NonNull ImageView imageView, @NonNull MaxHeightNestedScrollView scrollView,
      @NonNull TextView titleView, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
    this.contentView = contentView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
