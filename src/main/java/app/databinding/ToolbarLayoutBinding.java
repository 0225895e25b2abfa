/*
 * Binds a ConstraintLayout screen made of a toolbar, a title text, top and bottom FrameLayouts, a
 * bottom bar LinearLayout and two ConstraintLayout Groups. The constructor only stores its
 * arguments, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBarRoot;

  @NonNull
  public final FrameLayout bottomInclude;

  /**
   * A Group is a ConstraintLayout helper: setting its visibility applies to every view it
   * references, so groupTop and groupBottom can show or hide sets of views together. Which views
   * they reference is set in the layout.
   */
  @NonNull
  public final Group groupBottom;

  @NonNull
  public final Group groupTop;

  @NonNull
  public final FrameLayout topInclude;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order differs from the field order (groupBottom comes first), so callers must
   * follow the parameter list.
   */
  public ToolbarLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupBottom,
      @NonNull FrameLayout bottomInclude, @NonNull LinearLayout bottomBarRoot,
      @NonNull FrameLayout topInclude, @NonNull Group groupTop, @NonNull Toolbar toolbar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bottomBarRoot = bottomBarRoot;
    this.bottomInclude = bottomInclude;
    this.groupBottom = groupBottom;
    this.groupTop = groupTop;
    this.topInclude = topInclude;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
