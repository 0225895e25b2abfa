/*
 * Binds the VIP screen layout's toolbar, avatar, nickname, status texts and bottom bar to typed
 * fields. inflate builds the tree from fragment_vip and passes the root to bind. bind looks up
 * eleven views in order and throws at the first one it cannot find. Otherwise it returns a binding
 * whose getRoot gives back the bound root.
 */
package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;

/**
 * Holds the VIP status screen (fragment_vip): toolbar, avatar and nickname, the VIP state texts,
 * and the bottom bar with the buy, trial and agreement buttons.
 */
public final class FragmentVipBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, so callers can reach the root either way.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvOpenVipTips;

  /**
   * Lookups start from the root and search nested views, so the views inside layBottom are found
   * without going through it.
   */
  @NonNull
  public final ConstraintLayout layBottom;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvTrial;

  @NonNull
  public final TextView tvProtocol;

  /**
   * Stores references as given; only bind checks them for null first.
   */
  public FragmentVipBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView ivAvatar, @NonNull TextView tvNickname, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull TextView tvTime, @NonNull TextView tvOpenVipTips, @NonNull ConstraintLayout layBottom, @NonNull TextView tvBuy, @NonNull TextView tvTrial, @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvOpenVipTips = tvOpenVipTips;
    this.layBottom = layBottom;
    this.tvBuy = tvBuy;
    this.tvTrial = tvTrial;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated unattached, then added to parent only when attachToParent is true; that case needs a
   * non-null parent.
   */
  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first required view the layout lacks. */
  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    // Each lookup has its own check and throw that names its id directly, so no shared id variable
    // is needed.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      // getResourceName gives the full package:type/entry name, so the message shows the id as
      // written in XML.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
    }
    ImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.ivAvatar);
    if (ivAvatar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivAvatar));
    }
    TextView tvNickname = ViewBindings.findChildViewById(rootView, R.id.tvNickname);
    if (tvNickname == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvNickname));
    }
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitle));
    }
    TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tvContent);
    if (tvContent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvContent));
    }
    TextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tvTime);
    if (tvTime == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTime));
    }
    TextView tvOpenVipTips = ViewBindings.findChildViewById(rootView, R.id.tvOpenVipTips);
    if (tvOpenVipTips == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvOpenVipTips));
    }
    // The assignment's type check means a view under this id that is not a ConstraintLayout throws
    // ClassCastException rather than the missing-view error.
    ConstraintLayout layBottom = ViewBindings.findChildViewById(rootView, R.id.layBottom);
    if (layBottom == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layBottom));
    }
    TextView tvBuy = ViewBindings.findChildViewById(rootView, R.id.tvBuy);
    if (tvBuy == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvBuy));
    }
    TextView tvTrial = ViewBindings.findChildViewById(rootView, R.id.tvTrial);
    if (tvTrial == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTrial));
    }
    // Last lookup. For example, a layout holding every view but tvProtocol passes the ten earlier
    // checks and throws here, naming tvProtocol.
    TextView tvProtocol = ViewBindings.findChildViewById(rootView, R.id.tvProtocol);
    if (tvProtocol == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvProtocol));
    }
    // The cast requires the layout root to be a ConstraintLayout.
    return new FragmentVipBinding((ConstraintLayout) rootView, toolbar, ivAvatar, tvNickname, tvTitle, tvContent, tvTime, tvOpenVipTips, layBottom, tvBuy, tvTrial, tvProtocol);
  }
}
