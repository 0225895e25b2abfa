/*
 * Holds a filter panel made of five ShiciTitleSelectorView selectors and four text views under a
 * LinearLayout root, and getRoot returns that root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.belvinor.android.box.ui.widget.ShiciTitleSelectorView;

public final class ShiciSelectorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * authorSelector, dynastySelector, sortSelector, styleSelector and typeSelector all share one
   * type, so only the field tells them apart.
   */
  @NonNull
  public final ShiciTitleSelectorView authorSelector;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ShiciTitleSelectorView dynastySelector;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView hintText;

  /**
   * sortText is a TextView, separate from sortSelector, so setting text on one does not change the
   * other.
   */
  @NonNull
  public final TextView sortText;

  @NonNull
  public final ShiciTitleSelectorView sortSelector;

  @NonNull
  public final ShiciTitleSelectorView styleSelector;

  @NonNull
  public final ShiciTitleSelectorView typeSelector;

  /**
   * All five selectors come before the four TextViews. Within each group every argument has the
   * same type, so a wrong order compiles and binds the wrong view.
   */
  public ShiciSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ShiciTitleSelectorView authorSelector,
      @NonNull ShiciTitleSelectorView dynastySelector,
      @NonNull ShiciTitleSelectorView sortSelector, @NonNull ShiciTitleSelectorView styleSelector,
      @NonNull ShiciTitleSelectorView typeSelector, @NonNull TextView countText,
      @NonNull TextView emptyText, @NonNull TextView hintText, @NonNull TextView sortText) {
    this.rootView = rootView;
    this.authorSelector = authorSelector;
    this.countText = countText;
    this.dynastySelector = dynastySelector;
    this.emptyText = emptyText;
    this.hintText = hintText;
    this.sortText = sortText;
    this.sortSelector = sortSelector;
    this.styleSelector = styleSelector;
    this.typeSelector = typeSelector;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
