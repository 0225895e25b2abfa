/*
 * Binds a time display made of six FlipTimeNumLayout cells, paired by name for days, hours and
 * minutes, plus a divider and five label texts under a ConstraintLayout root. The constructor
 * stores each argument in the field of the same name, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.belvinor.android.box.view.FlipTimeNumLayout;

public final class FlipTimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The suffixes 0 and 1 tell apart the two cells of a pair; what each cell shows is set by
   * whoever updates it.
   */
  @NonNull
  public final FlipTimeNumLayout flipDay0;

  @NonNull
  public final FlipTimeNumLayout flipDay1;

  @NonNull
  public final FlipTimeNumLayout flipHour0;

  @NonNull
  public final FlipTimeNumLayout flipHour1;

  @NonNull
  public final FlipTimeNumLayout flipMinute0;

  @NonNull
  public final FlipTimeNumLayout flipMinute1;

  @NonNull
  public final View divider;

  /**
   * label0 to label4 are plain TextViews, and nothing here ties a label to a particular pair of
   * cells.
   */
  @NonNull
  public final TextView label0;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  /**
   * Arguments must follow the parameter list; two views of the same type passed in swapped order
   * would still compile and bind the wrong view.
   */
  public FlipTimeBinding(@NonNull ConstraintLayout rootView, @NonNull FlipTimeNumLayout flipDay0,
      @NonNull FlipTimeNumLayout flipDay1, @NonNull FlipTimeNumLayout flipHour0,
      @NonNull FlipTimeNumLayout flipHour1, @NonNull FlipTimeNumLayout flipMinute0,
      @NonNull FlipTimeNumLayout flipMinute1, @NonNull View divider, @NonNull TextView label0,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4) {
    this.rootView = rootView;
    this.flipDay0 = flipDay0;
    this.flipDay1 = flipDay1;
    this.flipHour0 = flipHour0;
    this.flipHour1 = flipHour1;
    this.flipMinute0 = flipMinute0;
    this.flipMinute1 = flipMinute1;
    this.divider = divider;
    this.label0 = label0;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
