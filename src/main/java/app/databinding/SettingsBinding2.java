/*
 * Binds a screen of fourteen option buttons, a SwitchView, a toolbar, a title text and a
 * ConstraintLayout named clMain under a LinearLayout root. The constructor only assigns its
 * arguments to fields of the same name, and getRoot returns the root. Nothing here wires listeners
 * or reads the switch state; that is up to the code holding the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.iielse.switchbutton.SwitchView;

public final class SettingsBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * The button fields are declared in the string order of their names (1, 10 to 14, then 2 to 9),
   * not in numeric order; assignment is by name, so this order does not change which button lands
   * in which field.
   */
  @NonNull
  public final Button optionButton1;

  @NonNull
  public final Button optionButton10;

  @NonNull
  public final Button optionButton11;

  @NonNull
  public final Button optionButton12;

  @NonNull
  public final Button optionButton13;

  @NonNull
  public final Button optionButton14;

  @NonNull
  public final Button optionButton2;

  @NonNull
  public final Button optionButton3;

  @NonNull
  public final Button optionButton4;

  @NonNull
  public final Button optionButton5;

  @NonNull
  public final Button optionButton6;

  @NonNull
  public final Button optionButton7;

  @NonNull
  public final Button optionButton8;

  @NonNull
  public final Button optionButton9;

  /**
   * switchView comes from the switch button library and is bound like any other view; its checked
   * state is not read or set here.
   */
  @NonNull
  public final SwitchView switchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtTitle;

  /**
   * The parameter order is rootView, switchView, the buttons in the same string order as the
   * fields, then clMain, toolbar and txtTitle; for example, the third Button argument is
   * optionButton11, not optionButton3.
   */
  public SettingsBinding2(@NonNull LinearLayout rootView, @NonNull SwitchView switchView,
      @NonNull Button optionButton1, @NonNull Button optionButton10, @NonNull Button optionButton11,
      @NonNull Button optionButton12, @NonNull Button optionButton13, @NonNull Button optionButton14,
      @NonNull Button optionButton2, @NonNull Button optionButton3, @NonNull Button optionButton4,
      @NonNull Button optionButton5, @NonNull Button optionButton6, @NonNull Button optionButton7,
      @NonNull Button optionButton8, @NonNull Button optionButton9, @NonNull ConstraintLayout clMain,
      @NonNull Toolbar toolbar, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.optionButton1 = optionButton1;
    this.optionButton10 = optionButton10;
    this.optionButton11 = optionButton11;
    this.optionButton12 = optionButton12;
    this.optionButton13 = optionButton13;
    this.optionButton14 = optionButton14;
    this.optionButton2 = optionButton2;
    this.optionButton3 = optionButton3;
    this.optionButton4 = optionButton4;
    this.optionButton5 = optionButton5;
    this.optionButton6 = optionButton6;
    this.optionButton7 = optionButton7;
    this.optionButton8 = optionButton8;
    this.optionButton9 = optionButton9;
    this.switchView = switchView;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
