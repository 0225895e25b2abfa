/*
 * Binds a list row made of a check box and a title text; the constructor stores those two with the
 * root, and getRoot returns that root for the adapter or parent to attach.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class CheckItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView titleText;

  // The RecyclerView is passed in but not kept.
  public CheckItemBinding(@NonNull View rootView, @NonNull CheckBox checkbox,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
