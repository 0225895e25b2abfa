/*
 * Groups views that have already been found for a search-and-edit screen, so callers use typed
 * fields instead of looking views up by id. It has no inflate or bind of its own, so whoever
 * creates it must pass every view, with rootView as the layout's root. getRoot hands that same
 * root back to the host.
 */
package io.belvinor.android.box.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.databinding.ImageTextBinding;
import app.databinding.ImageTextConstraintBinding;
import app.databinding.TextPairConstraintBinding;
import io.belvinor.android.box.ui.widget.ProfileTextInputLayout;

/**
 * Views of fragment_edit_with_search: the app bar, footer and header includes (each with its own
 * binding), the text input, the result list and the empty text. Built by EditWithSearchBindingInflater.
 */
public final class FragmentEditWithSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The app bar, footer and header are held as their include bindings, not as plain views, so
   * their inner views are reached through those bindings.
   */
  @NonNull
  public final ImageTextBinding layAppbar;

  @NonNull
  public final TextPairConstraintBinding layFooter;

  @NonNull
  public final ImageTextConstraintBinding layHeader;

  @NonNull
  public final ProfileTextInputLayout layTextInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmpty;

  public FragmentEditWithSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageTextBinding layAppbar, @NonNull TextPairConstraintBinding layFooter,
      @NonNull ImageTextConstraintBinding layHeader, @NonNull ProfileTextInputLayout layTextInput,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.layAppbar = layAppbar;
    this.layFooter = layFooter;
    this.layHeader = layHeader;
    this.layTextInput = layTextInput;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
