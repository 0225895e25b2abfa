/*
 * Holds the add/edit event dialog's views as typed fields. There is no inflate or bind here, so
 * the constructor is the only way in, and it stores each argument without checking it.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the add/edit event dialog (view_dialog_edit_event), looked up by EditEventDialogView.
 */
public final class EditEventBinding implements ViewBinding {
  /**
   * Typed as plain View, so getRoot returns the root without assuming its layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final FrameLayout flRepeatInfo;

  @NonNull
  public final FrameLayout flTargetDate;

  @NonNull
  public final FrameLayout inputContainer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvRepeatInfo;

  @NonNull
  public final TextView tvTargetDate;

  /**
   * Several parameters of the same type (FrameLayout, then TextView) sit next to each other, so
   * argument order alone ties each view to its field. A swapped pair compiles and binds the wrong
   * view.
   */
  public EditEventBinding(@NonNull View rootView,
      @NonNull EditText etInput,
      @NonNull FrameLayout flRepeatInfo,
      @NonNull FrameLayout flTargetDate,
      @NonNull FrameLayout inputContainer,
      @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm,
      @NonNull TextView tvMode,
      @NonNull TextView tvRepeatInfo,
      @NonNull TextView tvTargetDate) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.flRepeatInfo = flRepeatInfo;
    this.flTargetDate = flTargetDate;
    this.inputContainer = inputContainer;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvMode = tvMode;
    this.tvRepeatInfo = tvRepeatInfo;
    this.tvTargetDate = tvTargetDate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
