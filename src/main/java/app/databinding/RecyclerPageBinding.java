/*
 * Holds a page that combines a toolbar, a name input, two recycler lists and several
 * constraint-layout panels, so callers can reach each view directly. getRoot returns the
 * constraint-layout root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * contentList and gallery are separate RecyclerViews, and each needs its own adapter and layout
   * manager.
   */
  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final ConstraintLayout creationLayout;

  @NonNull
  public final RecyclerView gallery;

  /**
   * nameInput is an AppCompatEditText, so typed text is read from it, not from the TextView
   * fields.
   */
  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final ConstraintLayout panelGallery;

  @NonNull
  public final ConstraintLayout panelInput;

  @NonNull
  public final Toolbar toolbar;

  /**
   * toolbarBg is a plain View, so it only supports generic view properties such as background and
   * visibility.
   */
  @NonNull
  public final View toolbarBg;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvHintPrompt;

  /**
   * The argument order differs from the field order: the input and background view come first,
   * then three ConstraintLayouts, two RecyclerViews, the toolbar and two TextViews. Same-typed
   * neighbours, such as the three panels, the two lists or toolbarTitle and tvHintPrompt, compile
   * in any order, so only the position decides which field each one fills.
   */
  public RecyclerPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText nameInput, @NonNull View toolbarBg,
      @NonNull ConstraintLayout creationLayout, @NonNull ConstraintLayout panelGallery,
      @NonNull ConstraintLayout panelInput, @NonNull RecyclerView contentList,
      @NonNull RecyclerView gallery, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView tvHintPrompt) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.creationLayout = creationLayout;
    this.gallery = gallery;
    this.nameInput = nameInput;
    this.panelGallery = panelGallery;
    this.panelInput = panelInput;
    this.toolbar = toolbar;
    this.toolbarBg = toolbarBg;
    this.toolbarTitle = toolbarTitle;
    this.tvHintPrompt = tvHintPrompt;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
