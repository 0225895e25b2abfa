/*
 * Holds a toolbar page's constraint-layout root with a bottom LinearLayout, a logo image, a search
 * row, a toolbar and four text views. getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ToolbarPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * bottomStringLogo is an ImageView, not a text view, despite its name.
   */
  @NonNull
  public final ImageView bottomStringLogo;

  @NonNull
  public final TextView createText;

  /**
   * searchItemLayout is a ConstraintLayout with no typed children here, so its contents are
   * reached through the layout itself.
   */
  @NonNull
  public final ConstraintLayout searchItemLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvPageDes;

  @NonNull
  public final TextView updateText;

  /**
   * The argument order is image, search row, bottom layout and toolbar, followed by the four
   * TextViews. The TextViews share a type, so their order alone decides which field each fills.
   */
  public ToolbarPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomStringLogo, @NonNull ConstraintLayout searchItemLayout,
      @NonNull LinearLayout bottomLayout, @NonNull Toolbar toolbar, @NonNull TextView createText,
      @NonNull TextView titleText, @NonNull TextView tvPageDes, @NonNull TextView updateText) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomStringLogo = bottomStringLogo;
    this.createText = createText;
    this.searchItemLayout = searchItemLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.tvPageDes = tvPageDes;
    this.updateText = updateText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
