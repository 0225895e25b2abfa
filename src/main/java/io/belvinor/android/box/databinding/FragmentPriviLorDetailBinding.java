/*
 * Binds the detail layout's toolbar, join row and purchase views to typed fields. inflate builds
 * the tree from fragment_privi_lor_detail and hands its root to bind. bind checks the toolbar,
 * then the join row, then the remaining five views as one set. It either builds the binding or
 * throws a NullPointerException made by missing.
 */
package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;

/**
 * The film-music widget detail page: toolbar, the join-group row, and the purchase area (the beta
 * and VIP groups, the title text, the buy-VIP button and the single-purchase frame).
 */
public final class FragmentPriviLorDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout layJoinGroup;
  /**
   * Group is the ConstraintLayout helper that sets the visibility of the views it references, so
   * layBetaGroup and layVipGroup each switch a whole set of views at once.
   */
  @NonNull
  public final Group layBetaGroup;
  @NonNull
  public final Group layVipGroup;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final FrameLayout layBuyVip;
  @NonNull
  public final FrameLayout bottomFrame;

  /**
   * Public, and it stores references as given, so a caller building it directly must supply
   * non-null views.
   */
  public FragmentPriviLorDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull FrameLayout layJoinGroup, @NonNull Group layBetaGroup, @NonNull Group layVipGroup,
      @NonNull TextView titleText, @NonNull FrameLayout layBuyVip, @NonNull FrameLayout bottomFrame) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.layJoinGroup = layJoinGroup;
    this.layBetaGroup = layBetaGroup;
    this.layVipGroup = layVipGroup;
    this.titleText = titleText;
    this.layBuyVip = layBuyVip;
    this.bottomFrame = bottomFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPriviLorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPriviLorDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, then added to parent only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_privi_lor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPriviLorDetailBinding bind(@NonNull View rootView) {
    // Checking stops at whichever of toolbar or layJoinGroup is absent first, so a layout lacking
    // both reports toolbar.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      throw missing(rootView, R.id.toolbar);
    }
    FrameLayout layJoinGroup = ViewBindings.findChildViewById(rootView, R.id.layJoinGroup);
    if (layJoinGroup == null) {
      throw missing(rootView, R.id.layJoinGroup);
    }
    // The five purchase-area views are all looked up before any of them is tested, then checked in
    // one condition. The binding is built only if all five were found.
    Group layBetaGroup = ViewBindings.findChildViewById(rootView, R.id.layBetaGroup);
    Group layVipGroup = ViewBindings.findChildViewById(rootView, R.id.layVipGroup);
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    FrameLayout layBuyVip = ViewBindings.findChildViewById(rootView, R.id.layBuyVip);
    FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, R.id.bottomFrame);
    if (layBetaGroup == null || layVipGroup == null || titleText == null || layBuyVip == null
        || bottomFrame == null) {
      throw missing(rootView, R.id.layBuyVip);
    }
    // The cast requires the layout root to be a LinearLayout.
    return new FragmentPriviLorDetailBinding((LinearLayout) rootView, toolbar, layJoinGroup,
        layBetaGroup, layVipGroup, titleText, layBuyVip, bottomFrame);
  }

  /**
   * Builds the exception without throwing it. Callers write throw missing(...), so the compiler
   * treats bind as ending at that point.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }

}
