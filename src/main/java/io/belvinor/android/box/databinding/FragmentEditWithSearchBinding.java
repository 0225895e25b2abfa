package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.box.picai.R;

/** Views of layout/fragment_edit_with_search.xml, found by id. */
public final class FragmentEditWithSearchBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layAppbar;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.TextView tvAppbarTitle;

  @NonNull
  public final android.widget.TextView btnSave;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layHeader;

  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final io.belvinor.android.box.ui.widget.ProfileTextInputLayout layTextInput;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvEmpty;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layFooter;

  @NonNull
  public final android.widget.TextView btnBottomSave;

  @NonNull
  public final android.widget.TextView btnDelete;

  public FragmentEditWithSearchBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout layAppbar, @NonNull android.widget.ImageView ivBack, @NonNull android.widget.TextView tvAppbarTitle, @NonNull android.widget.TextView btnSave, @NonNull androidx.constraintlayout.widget.ConstraintLayout layHeader, @NonNull android.widget.ImageView ivIcon, @NonNull android.widget.TextView tvTitle, @NonNull io.belvinor.android.box.ui.widget.ProfileTextInputLayout layTextInput, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.TextView tvEmpty, @NonNull androidx.constraintlayout.widget.ConstraintLayout layFooter, @NonNull android.widget.TextView btnBottomSave, @NonNull android.widget.TextView btnDelete) {
    this.rootView = rootView;
    this.layAppbar = layAppbar;
    this.ivBack = ivBack;
    this.tvAppbarTitle = tvAppbarTitle;
    this.btnSave = btnSave;
    this.layHeader = layHeader;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.layTextInput = layTextInput;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
    this.layFooter = layFooter;
    this.btnBottomSave = btnBottomSave;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditWithSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditWithSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_with_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditWithSearchBinding bind(@NonNull View rootView) {
    androidx.constraintlayout.widget.ConstraintLayout layAppbar = rootView.findViewById(R.id.layAppbar);
    if (layAppbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layAppbar));
    }
    android.widget.ImageView ivBack = rootView.findViewById(R.id.ivBack);
    if (ivBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivBack));
    }
    android.widget.TextView tvAppbarTitle = rootView.findViewById(R.id.tvAppbarTitle);
    if (tvAppbarTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvAppbarTitle));
    }
    android.widget.TextView btnSave = rootView.findViewById(R.id.btnSave);
    if (btnSave == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnSave));
    }
    androidx.constraintlayout.widget.ConstraintLayout layHeader = rootView.findViewById(R.id.layHeader);
    if (layHeader == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layHeader));
    }
    android.widget.ImageView ivIcon = rootView.findViewById(R.id.ivIcon);
    if (ivIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivIcon));
    }
    android.widget.TextView tvTitle = rootView.findViewById(R.id.tvTitle);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitle));
    }
    io.belvinor.android.box.ui.widget.ProfileTextInputLayout layTextInput = rootView.findViewById(R.id.layTextInput);
    if (layTextInput == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layTextInput));
    }
    androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
    }
    android.widget.TextView tvEmpty = rootView.findViewById(R.id.tvEmpty);
    if (tvEmpty == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvEmpty));
    }
    androidx.constraintlayout.widget.ConstraintLayout layFooter = rootView.findViewById(R.id.layFooter);
    if (layFooter == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layFooter));
    }
    android.widget.TextView btnBottomSave = rootView.findViewById(R.id.btnBottomSave);
    if (btnBottomSave == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnBottomSave));
    }
    android.widget.TextView btnDelete = rootView.findViewById(R.id.btnDelete);
    if (btnDelete == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnDelete));
    }
    return new FragmentEditWithSearchBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, layAppbar, ivBack, tvAppbarTitle, btnSave, layHeader, ivIcon, tvTitle, layTextInput, recyclerView, tvEmpty, layFooter, btnBottomSave, btnDelete);
  }
}
