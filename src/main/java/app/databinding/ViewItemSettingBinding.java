/*
 * Binds one settings row built from a merge layout. inflate adds the row's views straight into a
 * parent supplied by the caller, and that parent becomes the binding's root. bind then finds the
 * icon and the three texts among the root's descendants and stops with a NullPointerException
 * naming the first id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;

/**
 * One settings row: left icon, title, subtitle and right-hand text.
 */
public final class ViewItemSettingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvItemSubtitle;

  @NonNull
  public final TextView tvRightText;

  public ViewItemSettingBinding(@NonNull View rootView,
      @NonNull ImageView ivLeft,
      @NonNull TextView tvItemTitle,
      @NonNull TextView tvItemSubtitle,
      @NonNull TextView tvRightText) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.tvItemTitle = tvItemTitle;
    this.tvItemSubtitle = tvItemSubtitle;
    this.tvRightText = tvRightText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static ViewItemSettingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // LayoutInflater rejects a merge layout that has no parent to attach to, which is why parent
    // is required here and there is no detached variant.
    inflater.inflate(R.layout.view_item_setting, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewItemSettingBinding bind(@NonNull View rootView) {
    // findChildViewById finds nothing when rootView is not a ViewGroup, so binding a plain View
    // throws here on ivLeft.
    ImageView ivLeft = ViewBindings.findChildViewById(rootView, R.id.ivLeft);
    if (ivLeft == null) {
      throw missing(rootView, R.id.ivLeft);
    }
    TextView tvItemTitle = ViewBindings.findChildViewById(rootView, R.id.tvItemTitle);
    if (tvItemTitle == null) {
      throw missing(rootView, R.id.tvItemTitle);
    }
    TextView tvItemSubtitle = ViewBindings.findChildViewById(rootView, R.id.tvItemSubtitle);
    if (tvItemSubtitle == null) {
      throw missing(rootView, R.id.tvItemSubtitle);
    }
    TextView tvRightText = ViewBindings.findChildViewById(rootView, R.id.tvRightText);
    if (tvRightText == null) {
      throw missing(rootView, R.id.tvRightText);
    }
    return new ViewItemSettingBinding(rootView, ivLeft, tvItemTitle, tvItemSubtitle, tvRightText);
  }

  /**
   * Builds the exception for the caller to throw. Its message carries the id's full resource name,
   * with package, type and entry, for example ending in id/tvRightText.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }

}
