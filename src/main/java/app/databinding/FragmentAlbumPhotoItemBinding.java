/*
 * Binds one shared-album photo page from an already inflated view. There is no inflate here, so
 * callers inflate the layout and pass its root to bind, which looks up the four children and
 * builds the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;

/**
 * One shared-album photo page: the photo, its creator's avatar and name, and the delete action.
 */
public final class FragmentAlbumPhotoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvCreator;

  @NonNull
  public final TextView tvDelete;

  public FragmentAlbumPhotoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImage,
      @NonNull ImageView ivAvatar,
      @NonNull TextView tvCreator,
      @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivAvatar = ivAvatar;
    this.tvCreator = tvCreator;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumPhotoItemBinding bind(@NonNull View rootView) {
    // Lookups run in field order, and the first missing id ends bind with a NullPointerException
    // that names it, so later views are not searched.
    ImageView ivImage = ViewBindings.findChildViewById(rootView, R.id.ivImage);
    if (ivImage == null) {
      throw missing(rootView, R.id.ivImage);
    }
    ImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.ivAvatar);
    if (ivAvatar == null) {
      throw missing(rootView, R.id.ivAvatar);
    }
    TextView tvCreator = ViewBindings.findChildViewById(rootView, R.id.tvCreator);
    if (tvCreator == null) {
      throw missing(rootView, R.id.tvCreator);
    }
    TextView tvDelete = ViewBindings.findChildViewById(rootView, R.id.tvDelete);
    if (tvDelete == null) {
      throw missing(rootView, R.id.tvDelete);
    }
    // Assumes the layout root is a ConstraintLayout; a different root class throws
    // ClassCastException.
    return new FragmentAlbumPhotoItemBinding((ConstraintLayout) rootView, ivImage, ivAvatar, tvCreator, tvDelete);
  }

  /**
   * The message carries the resource name from getResourceName, which is easier to trace than the
   * raw int id when the layout and this binding no longer match.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }

}
