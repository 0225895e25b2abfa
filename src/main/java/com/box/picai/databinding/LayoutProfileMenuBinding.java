package com.box.picai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.box.picai.R;

/** Views of layout/layout_profile_menu.xml, found by id. */
public final class LayoutProfileMenuBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout layContent;

  @NonNull
  public final android.widget.LinearLayout layCancelUser;

  public LayoutProfileMenuBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout layContent, @NonNull android.widget.LinearLayout layCancelUser) {
    this.rootView = rootView;
    this.layContent = layContent;
    this.layCancelUser = layCancelUser;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_profile_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileMenuBinding bind(@NonNull View rootView) {
    android.widget.LinearLayout layContent = rootView.findViewById(R.id.layContent);
    if (layContent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layContent));
    }
    android.widget.LinearLayout layCancelUser = rootView.findViewById(R.id.layCancelUser);
    if (layCancelUser == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layCancelUser));
    }
    return new LayoutProfileMenuBinding((android.widget.LinearLayout) rootView, layContent, layCancelUser);
  }
}
