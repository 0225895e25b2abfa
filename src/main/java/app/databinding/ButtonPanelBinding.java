package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The death view's panel (layout_death_view), built by DeathView from the views it finds: the
 * date, age, live and refuse buttons, the two containers, the items block (panelHeader), the glass
 * clock (itemDetail) and the detail and end texts.
 */
public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button chooseDateButton;

  @NonNull
  public final LinearLayout bottomViewContainer;

  @NonNull
  public final LinearLayout containerView;

  @NonNull
  public final ItemsBinding panelHeader;

  /** death_detail_view: the remaining-time text. */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final DeathClockBinding itemDetail;

  /** endTextView. */
  @NonNull
  public final TextView content;

  @NonNull
  public final Button liveButton;

  @NonNull
  public final Button refusedButton;

  /** sel_age_button, which opens the age picker. */
  @NonNull
  public final Button selSecButton;

  /** The same sel_age_button, as DeathView names it where it reveals it without user data. */
  @NonNull
  public final Button cancelButton;

  public ButtonPanelBinding(@NonNull FrameLayout rootView, @NonNull Button chooseDateButton,
      @NonNull LinearLayout bottomViewContainer, @NonNull LinearLayout containerView,
      @NonNull ItemsBinding panelHeader, @NonNull TextView detailView,
      @NonNull DeathClockBinding itemDetail, @NonNull TextView endTextView,
      @NonNull Button liveButton, @NonNull Button refusedButton, @NonNull Button selAgeButton) {
    this.rootView = rootView;
    this.chooseDateButton = chooseDateButton;
    this.bottomViewContainer = bottomViewContainer;
    this.containerView = containerView;
    this.panelHeader = panelHeader;
    this.subtitleText = detailView;
    this.itemDetail = itemDetail;
    this.content = endTextView;
    this.liveButton = liveButton;
    this.refusedButton = refusedButton;
    this.selSecButton = selAgeButton;
    this.cancelButton = selAgeButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
