/*
 * Gives the buy-VIP screen direct access to its fifteen child views plus its ConstraintLayout
 * root. inflate builds the tree, attaches it by hand if asked, then calls bind. bind looks up each
 * child in turn and throws at the first absent one, so later lookups never run once one fails. The
 * binding holds the VIP detail container, the widget container and both preview sizes together, so
 * the layout must contain all of them for bind to succeed.
 */
package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;
import io.belvinor.android.box.ui.vip.widget.VipPurchaseTypeSelectorView;

/**
 * Holds the buy-VIP screen (fragment_without_vip): toolbar, the VIP details or the widget preview, the three purchase options, and the buy and trial buttons.
 */
public final class FragmentWithoutVipBinding implements ViewBinding {
  /**
   * Public here, so callers can reach the root both through this field and through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView ivEnvelope;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvTrial;

  @NonNull
  public final ConstraintLayout layBottom;

  @NonNull
  public final TextView tvWidgetName;

  /**
   * The three purchase-option views share one custom type and are told apart only by their fields,
   * each tied to its own id in bind.
   */
  @NonNull
  public final VipPurchaseTypeSelectorView purchaseTypePermanent;

  @NonNull
  public final VipPurchaseTypeSelectorView purchaseType2;

  @NonNull
  public final VipPurchaseTypeSelectorView purchaseType3;

  @NonNull
  public final LinearLayout layVipDetailInfo;

  @NonNull
  public final FrameLayout layVipWidget;

  @NonNull
  public final TextView tvBottomTitle;

  @NonNull
  public final TextView tvBottomSubtitle;

  @NonNull
  public final ImageView ivWidgetPreview2x2;

  @NonNull
  public final ImageView ivWidgetPreview4x2;

  /**
   * Public; it assigns its arguments as given, and the null checks live only in bind.
   */
  public FragmentWithoutVipBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView ivEnvelope, @NonNull TextView tvBuy, @NonNull TextView tvTrial, @NonNull ConstraintLayout layBottom, @NonNull TextView tvWidgetName, @NonNull VipPurchaseTypeSelectorView purchaseTypePermanent, @NonNull VipPurchaseTypeSelectorView purchaseType2, @NonNull VipPurchaseTypeSelectorView purchaseType3, @NonNull LinearLayout layVipDetailInfo, @NonNull FrameLayout layVipWidget, @NonNull TextView tvBottomTitle, @NonNull TextView tvBottomSubtitle, @NonNull ImageView ivWidgetPreview2x2, @NonNull ImageView ivWidgetPreview4x2) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ivEnvelope = ivEnvelope;
    this.tvBuy = tvBuy;
    this.tvTrial = tvTrial;
    this.layBottom = layBottom;
    this.tvWidgetName = tvWidgetName;
    this.purchaseTypePermanent = purchaseTypePermanent;
    this.purchaseType2 = purchaseType2;
    this.purchaseType3 = purchaseType3;
    this.layVipDetailInfo = layVipDetailInfo;
    this.layVipWidget = layVipWidget;
    this.tvBottomTitle = tvBottomTitle;
    this.tvBottomSubtitle = tvBottomSubtitle;
    this.ivWidgetPreview2x2 = ivWidgetPreview2x2;
    this.ivWidgetPreview4x2 = ivWidgetPreview4x2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns ConstraintLayout, narrower than View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentWithoutVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the layout root itself rather than the parent, while a non-null parent
    // still provides layout params for it.
    View root = inflater.inflate(R.layout.fragment_without_vip, parent, false);
    // attachToParent true with a null parent throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first required view the layout lacks. */
  @NonNull
  public static FragmentWithoutVipBinding bind(@NonNull View rootView) {
    // Each lookup is followed at once by its own check, so the message names the first absent view
    // in this order, and the lookups after it are skipped.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      // getResourceName gives the full name of the id for the message, the same message text the
      // other bindings here use.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
    }
    ImageView ivEnvelope = ViewBindings.findChildViewById(rootView, R.id.ivEnvelope);
    if (ivEnvelope == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivEnvelope));
    }
    TextView tvBuy = ViewBindings.findChildViewById(rootView, R.id.tvBuy);
    if (tvBuy == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvBuy));
    }
    TextView tvTrial = ViewBindings.findChildViewById(rootView, R.id.tvTrial);
    if (tvTrial == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTrial));
    }
    ConstraintLayout layBottom = ViewBindings.findChildViewById(rootView, R.id.layBottom);
    if (layBottom == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layBottom));
    }
    TextView tvWidgetName = ViewBindings.findChildViewById(rootView, R.id.tvWidgetName);
    if (tvWidgetName == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvWidgetName));
    }
    // Each purchase option is checked on its own. If both the second and third options are
    // missing, the message names purchaseType2, because it is checked first.
    VipPurchaseTypeSelectorView purchaseTypePermanent = ViewBindings.findChildViewById(rootView, R.id.purchaseTypePermanent);
    if (purchaseTypePermanent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.purchaseTypePermanent));
    }
    VipPurchaseTypeSelectorView purchaseType2 = ViewBindings.findChildViewById(rootView, R.id.purchaseType2);
    if (purchaseType2 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.purchaseType2));
    }
    VipPurchaseTypeSelectorView purchaseType3 = ViewBindings.findChildViewById(rootView, R.id.purchaseType3);
    if (purchaseType3 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.purchaseType3));
    }
    // The VIP details container and the widget preview container are both required, so the layout
    // must hold both for bind to succeed.
    LinearLayout layVipDetailInfo = ViewBindings.findChildViewById(rootView, R.id.layVipDetailInfo);
    if (layVipDetailInfo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layVipDetailInfo));
    }
    FrameLayout layVipWidget = ViewBindings.findChildViewById(rootView, R.id.layVipWidget);
    if (layVipWidget == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layVipWidget));
    }
    TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, R.id.tvBottomTitle);
    if (tvBottomTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvBottomTitle));
    }
    TextView tvBottomSubtitle = ViewBindings.findChildViewById(rootView, R.id.tvBottomSubtitle);
    if (tvBottomSubtitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvBottomSubtitle));
    }
    // Both preview sizes are required as separate ImageViews, each under its own id.
    ImageView ivWidgetPreview2x2 = ViewBindings.findChildViewById(rootView, R.id.ivWidgetPreview2x2);
    if (ivWidgetPreview2x2 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivWidgetPreview2x2));
    }
    ImageView ivWidgetPreview4x2 = ViewBindings.findChildViewById(rootView, R.id.ivWidgetPreview4x2);
    if (ivWidgetPreview4x2 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivWidgetPreview4x2));
    }
    // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
    // after all fifteen lookups have succeeded.
    return new FragmentWithoutVipBinding((ConstraintLayout) rootView, toolbar, ivEnvelope, tvBuy, tvTrial, layBottom, tvWidgetName, purchaseTypePermanent, purchaseType2, purchaseType3, layVipDetailInfo, layVipWidget, tvBottomTitle, tvBottomSubtitle, ivWidgetPreview2x2, ivWidgetPreview4x2);
  }
}
