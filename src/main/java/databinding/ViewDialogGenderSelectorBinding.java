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
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvTip;

  @NonNull
  public final android.widget.RadioGroup radioGroup;

  @NonNull
  public final android.widget.RadioButton radioMale;

  @NonNull
  public final android.widget.RadioButton radioFemale;

  @NonNull
  public final android.widget.TextView tvMale;

  @NonNull
  public final android.widget.TextView tvFemale;

  @NonNull
  public final android.widget.TextView tvConfirm;

  public ViewDialogGenderSelectorBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvTip, @NonNull android.widget.RadioGroup radioGroup, @NonNull android.widget.RadioButton radioMale, @NonNull android.widget.RadioButton radioFemale, @NonNull android.widget.TextView tvMale, @NonNull android.widget.TextView tvFemale, @NonNull android.widget.TextView tvConfirm) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvTip = tvTip;
    this.radioGroup = radioGroup;
    this.radioMale = radioMale;
    this.radioFemale = radioFemale;
    this.tvMale = tvMale;
    this.tvFemale = tvFemale;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogGenderSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogGenderSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dialog_gender_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogGenderSelectorBinding bind(@NonNull View rootView) {
    android.widget.TextView tvTitle = rootView.findViewById(R.id.tvTitle);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitle));
    }
    android.widget.TextView tvTip = rootView.findViewById(R.id.tvTip);
    if (tvTip == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTip));
    }
    android.widget.RadioGroup radioGroup = rootView.findViewById(R.id.radioGroup);
    if (radioGroup == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.radioGroup));
    }
    android.widget.RadioButton radioMale = rootView.findViewById(R.id.radioMale);
    if (radioMale == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.radioMale));
    }
    android.widget.RadioButton radioFemale = rootView.findViewById(R.id.radioFemale);
    if (radioFemale == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.radioFemale));
    }
    android.widget.TextView tvMale = rootView.findViewById(R.id.tvMale);
    if (tvMale == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvMale));
    }
    android.widget.TextView tvFemale = rootView.findViewById(R.id.tvFemale);
    if (tvFemale == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvFemale));
    }
    android.widget.TextView tvConfirm = rootView.findViewById(R.id.tvConfirm);
    if (tvConfirm == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvConfirm));
    }
    return new ViewDialogGenderSelectorBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tvTitle, tvTip, radioGroup, radioMale, radioFemale, tvMale, tvFemale, tvConfirm);
  }
}
