package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * itemDetail and topPanel are nested bindings, not views. The rest are views under a FrameLayout
 * root.
 */
public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonCommit;

  @NonNull
  public final DeathClockBinding itemDetail;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ItemsBinding topPanel;

  // The last button is passed in but not kept.
  public ButtonPanelBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
      @NonNull DeathClockBinding itemDetail, @NonNull TextView subtitle,
      @NonNull ItemsBinding topPanel, @NonNull TextView title, @NonNull Button buttonCancel,
      @NonNull Button buttonCommit, @NonNull Button extraButton) {
    // Parameter order differs from field order. With four Button, two LinearLayout and two
    // TextView arguments, a swapped one still compiles, so pass them by position exactly as
    // declared.
    this.rootView = rootView;
    this.button = button;
    this.buttonCancel = buttonCancel;
    this.buttonCommit = buttonCommit;
    this.itemDetail = itemDetail;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.subtitle = subtitle;
    this.title = title;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
