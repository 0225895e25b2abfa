/*
 * Inflates the birth past medium layout and binds its background image, progress bar and two text
 * views, failing at once if any of them is absent. inflate inflates the layout without a parent,
 * then looks up each child by id in a fixed order inside a labelled block. The first lookup that
 * returns null breaks out of the block with id still holding that view's id, and that id becomes
 * the exception message. The root is cast to ConstraintLayout, so the layout's root must be of
 * that type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.box.picai.R;

public final class BirthPastMediumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvPast;

  @NonNull
  public final TextView tvPercent;

  public BirthPastMediumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ProgressBar progressBar, @NonNull TextView tvPast, @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.progressBar = progressBar;
    this.tvPast = tvPast;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthPastMediumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root tag are not turned into layout
    // params, and the returned root is attached to nothing; the caller adds it where needed.
    View rootView = inflater.inflate(R.layout.layout_birth_past_medium, null, false);
    // The first child that is not found breaks out with its id.
    int id;
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvPast;
      TextView tvPast = ViewBindings.findChildViewById(rootView, id);
      if (tvPast == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeed; the cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new BirthPastMediumBinding((ConstraintLayout) rootView, ivBg, progressBar, tvPast,
          tvPercent);
    }
    // id still holds the failed lookup's id; for example, if ivBg and progressBar were found but
    // tvPast was not, getResourceName yields tvPast's full package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
