/*
 * Holds the views of one shared-album pager page as typed fields. The constructor only stores what
 * it is given, so whoever builds it must already have found every view, and getRoot returns the
 * page root unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Shared-album pager page: the unread badge group with its count and label, and the last-photo hint.
 */
public final class AlbumFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A ConstraintLayout Group, so setting its visibility shows or hides the badge's referenced
   * views together.
   */
  @NonNull
  public final Group unreadGroup;

  @NonNull
  public final TextView unreadCount;

  @NonNull
  public final TextView unreadLabel;

  @NonNull
  public final TextView tvLastPhotoTips;

  public AlbumFragmentBinding(@NonNull View rootView,
      @NonNull Group unreadGroup,
      @NonNull TextView unreadCount,
      @NonNull TextView unreadLabel,
      @NonNull TextView tvLastPhotoTips) {
    this.rootView = rootView;
    this.unreadGroup = unreadGroup;
    this.unreadCount = unreadCount;
    this.unreadLabel = unreadLabel;
    this.tvLastPhotoTips = tvLastPhotoTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
