/*
 * Keeps a LinearLayout root and two text views, one for a title and one for a value, and getRoot
 * returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemTextPairBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  /**
   * titleView comes before valueView. Both are TextViews, so reversing them compiles but shows
   * each text in the other's view.
   */
  public ItemTextPairBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLayout,
      @NonNull TextView titleView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
