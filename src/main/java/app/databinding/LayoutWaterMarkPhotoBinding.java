/*
 * Binds six views of a watermarked-photo layout to fields, starting from an existing root view.
 * Only bind is present: the caller inflates the layout, then bind looks up each view by id, throws
 * on the first one absent, and hands the full set to the constructor, which stores it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;

/**
 * The watermarked photo card: photo, logo, phone model, photo info, date and author.
 */
public final class LayoutWaterMarkPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhotoInfo;

  @NonNull
  public final TextView tvPhotoDate;

  @NonNull
  public final TextView tvAuthor;

  public LayoutWaterMarkPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPhoto,
      @NonNull ImageView ivLogo,
      @NonNull TextView tvPhone,
      @NonNull TextView tvPhotoInfo,
      @NonNull TextView tvPhotoDate,
      @NonNull TextView tvAuthor) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ivLogo = ivLogo;
    this.tvPhone = tvPhone;
    this.tvPhotoInfo = tvPhotoInfo;
    this.tvPhotoDate = tvPhotoDate;
    this.tvAuthor = tvAuthor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout holding all six ids beneath it; checks run in field order,
   * so if both ivLogo and tvAuthor are absent the exception names ivLogo.
   */
  @NonNull
  public static LayoutWaterMarkPhotoBinding bind(@NonNull View rootView) {
    ImageView ivPhoto = ViewBindings.findChildViewById(rootView, R.id.ivPhoto);
    if (ivPhoto == null) {
      throw missing(rootView, R.id.ivPhoto);
    }
    ImageView ivLogo = ViewBindings.findChildViewById(rootView, R.id.ivLogo);
    if (ivLogo == null) {
      throw missing(rootView, R.id.ivLogo);
    }
    TextView tvPhone = ViewBindings.findChildViewById(rootView, R.id.tvPhone);
    if (tvPhone == null) {
      throw missing(rootView, R.id.tvPhone);
    }
    TextView tvPhotoInfo = ViewBindings.findChildViewById(rootView, R.id.tvPhotoInfo);
    if (tvPhotoInfo == null) {
      throw missing(rootView, R.id.tvPhotoInfo);
    }
    TextView tvPhotoDate = ViewBindings.findChildViewById(rootView, R.id.tvPhotoDate);
    if (tvPhotoDate == null) {
      throw missing(rootView, R.id.tvPhotoDate);
    }
    TextView tvAuthor = ViewBindings.findChildViewById(rootView, R.id.tvAuthor);
    if (tvAuthor == null) {
      throw missing(rootView, R.id.tvAuthor);
    }
    // The cast to ConstraintLayout throws ClassCastException for any other root type, and it runs
    // only after all lookups have passed.
    return new LayoutWaterMarkPhotoBinding((ConstraintLayout) rootView, ivPhoto, ivLogo, tvPhone, tvPhotoInfo, tvPhotoDate, tvAuthor);
  }

  /**
   * Returns rather than throws the exception so each check reads throw missing(...);
   * getResourceName turns the int id into its package:type/entry name for the message.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }

}
