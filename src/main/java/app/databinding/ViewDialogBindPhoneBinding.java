/*
 * Holds the already-found views of the bind-phone dialog so callers read the phone and code inputs
 * and wire the send-code and confirm buttons through its fields; getRoot hands back the
 * ConstraintLayout that contains them.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of view_dialog_bind_phone: phone and code fields with their frames, the send-code button
 * and the confirm button.
 */
public final class ViewDialogBindPhoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnVerifyCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final FrameLayout layPhone;

  @NonNull
  public final FrameLayout layPwd;

  @NonNull
  public final TextView tvConfirm;

  /**
   * The constructor only stores what it is given and looks nothing up, so each argument must be
   * the matching view from the same inflated layout.
   */
  public ViewDialogBindPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnVerifyCode,
      @NonNull EditText etPhone, @NonNull EditText etPwd, @NonNull FrameLayout layPhone,
      @NonNull FrameLayout layPwd, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.btnVerifyCode = btnVerifyCode;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.layPhone = layPhone;
    this.layPwd = layPwd;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
