/*
 * Binds the medium widget list item to its image, title, subtitle, install area and lock icon.
 * inflate builds the tree and hands it to bind, which finds each view with View.findViewById and
 * throws at the first one missing. A binding returned by bind therefore carries five non-null
 * children.
 */
package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.box.picai.R;

/** Views of layout/list_item_my_subscribe_medium_widget.xml, found by id. */
public final class ListItemMySubscribeMediumWidgetBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivImage;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final android.widget.FrameLayout layInstall;

  @NonNull
  public final android.widget.ImageView ivLock;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Public; it assigns its arguments as given, and only bind checks the views.
   */
  public ListItemMySubscribeMediumWidgetBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivImage, @NonNull android.widget.TextView subtitleText, @NonNull android.widget.FrameLayout layInstall, @NonNull android.widget.ImageView ivLock, @NonNull android.widget.TextView titleText) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.subtitleText = subtitleText;
    this.layInstall = layInstall;
    this.ivLock = ivLock;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMySubscribeMediumWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMySubscribeMediumWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root; any parent only supplies layout params here.
    View root = inflater.inflate(R.layout.list_item_my_subscribe_medium_widget, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMySubscribeMediumWidgetBinding bind(@NonNull View rootView) {
    // View.findViewById also matches rootView itself, so a root carrying this id would be returned
    // here.
    android.widget.ImageView ivImage = rootView.findViewById(R.id.ivImage);
    if (ivImage == null) {
      // Checked right after its lookup, so later views are not searched once one is missing;
      // getResourceName supplies the id's full name for the message.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivImage));
    }
    android.widget.TextView subtitleText = rootView.findViewById(R.id.subtitleText);
    if (subtitleText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitleText));
    }
    android.widget.FrameLayout layInstall = rootView.findViewById(R.id.layInstall);
    if (layInstall == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layInstall));
    }
    android.widget.ImageView ivLock = rootView.findViewById(R.id.ivLock);
    if (ivLock == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivLock));
    }
    android.widget.TextView titleText = rootView.findViewById(R.id.titleText);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleText));
    }
    // The cast requires the root to be a LinearLayout. Missing views are reported in lookup order:
    // image, subtitle, install area, lock, title.
    return new ListItemMySubscribeMediumWidgetBinding((android.widget.LinearLayout) rootView, ivImage, subtitleText, layInstall, ivLock, titleText);
  }
}
