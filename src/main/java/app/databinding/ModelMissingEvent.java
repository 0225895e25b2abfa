/*
 * Bundles a dialog's root view with its cancel and OK texts, image and title, all passed in
 * ready-made; nothing here looks views up or checks them, and getRoot returns the root as a plain
 * View.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The add-widget tutorial dialog as WidgetAddTutorialDialogView builds it: both buttons, the image and the title.
 */
public final class ModelMissingEvent implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView title;

  /**
   * btnCancel and btnOk share a type, so swapped arguments still compile.
   */
  public ModelMissingEvent(@NonNull View rootView,
      @NonNull TextView btnCancel,
      @NonNull TextView btnOk,
      @NonNull ImageView ivImage,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.ivImage = ivImage;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
