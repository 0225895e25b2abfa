package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;

/**
 * One selectable text row: its content frame and text.
 */
public final class ListItemNormalTextSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layContent;

  @NonNull
  public final TextView tvContent;

  public ListItemNormalTextSelectBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layContent,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.layContent = layContent;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNormalTextSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNormalTextSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_normal_text_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNormalTextSelectBinding bind(@NonNull View rootView) {
    FrameLayout layContent = ViewBindings.findChildViewById(rootView, R.id.layContent);
    if (layContent == null) {
      throw missing(rootView, R.id.layContent);
    }
    TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tvContent);
    if (tvContent == null) {
      throw missing(rootView, R.id.tvContent);
    }
    return new ListItemNormalTextSelectBinding((FrameLayout) rootView, layContent, tvContent);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }

}
