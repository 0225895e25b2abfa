package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * One countdown event row: icon, day count with its unit, date and name.
 */
public final class CountDownItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayUnit;

  @NonNull
  public final TextView tvEventDate;

  @NonNull
  public final TextView tvEventName;

  /** The day-count view (tvDay) as the widget renderer and the setting page name it. */
  @NonNull
  public final TextView tvEventDay;

  public CountDownItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIcon,
      @NonNull TextView tvDay,
      @NonNull TextView tvDayStr,
      @NonNull TextView tvEventDate,
      @NonNull TextView tvEventName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvDay = tvDay;
    this.tvDayUnit = tvDayStr;
    this.tvEventDate = tvEventDate;
    this.tvEventName = tvEventName;
    this.tvEventDay = tvDay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
