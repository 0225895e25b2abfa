package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.box.picai.R;

/**
 * Binding for list_item_widget_add_tutorial: one tutorial entry, its picture and title.
 */
public final class ListItemWidgetAddTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvContent;

  private ListItemWidgetAddTutorialBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWidgetAddTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_widget_add_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWidgetAddTutorialBinding bind(@NonNull View rootView) {
    ImageView ivImage = rootView.findViewById(R.id.ivImage);
    TextView tvContent = rootView.findViewById(R.id.tvContent);
    if (ivImage == null || tvContent == null) {
      String missing = rootView.getResources().getResourceName(ivImage == null ? R.id.ivImage : R.id.tvContent);
      throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
    return new ListItemWidgetAddTutorialBinding((LinearLayout) rootView, ivImage, tvContent);
  }
}
