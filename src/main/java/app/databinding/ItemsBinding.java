/*
 * Groups a LinearLayout root with four TextViews so callers can set each text through one object;
 * with no inflate or bind, the constructor receives views already found elsewhere and keeps them
 * as given.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The four 'remaining life' item texts of the death view.
 */
public final class ItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemLove;

  @NonNull
  public final TextView itemRice;

  @NonNull
  public final TextView itemSlep;

  @NonNull
  public final TextView itemWeekly;

  public ItemsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemLove,
      @NonNull TextView itemRice,
      @NonNull TextView itemSlep,
      @NonNull TextView itemWeekly) {
    this.rootView = rootView;
    this.itemLove = itemLove;
    this.itemRice = itemRice;
    this.itemSlep = itemSlep;
    this.itemWeekly = itemWeekly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
