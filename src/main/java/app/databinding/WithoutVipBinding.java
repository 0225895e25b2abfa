/*
 * Stores already-found views of the VIP purchase page and hands back the given root from getRoot.
 * Nothing here inflates or looks up views, so the caller must pass the matching views of one
 * inflated layout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import io.belvinor.android.box.ui.vip.widget.VipPurchaseTypeSelectorView;

/**
 * The VIP purchase page: the three purchase type selectors, the purchase and trial buttons, the widget preview image and its container.
 */
public final class WithoutVipBinding implements ViewBinding {
  /**
   * Unlike the view fields, this one is private; the only way to reach it is getRoot, whose return
   * type is a plain View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final VipPurchaseTypeSelectorView purchaseTypePermanent;

  @NonNull
  public final VipPurchaseTypeSelectorView purchaseType2;

  @NonNull
  public final VipPurchaseTypeSelectorView purchaseType3;

  @NonNull
  public final TextView purchaseButton;

  @NonNull
  public final TextView trialButton;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final FrameLayout container;

  public WithoutVipBinding(@NonNull View rootView,
      @NonNull VipPurchaseTypeSelectorView purchaseTypePermanent,
      @NonNull VipPurchaseTypeSelectorView purchaseType2,
      @NonNull VipPurchaseTypeSelectorView purchaseType3,
      @NonNull TextView purchaseButton,
      @NonNull TextView trialButton,
      @NonNull ImageView imagePreview,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.purchaseTypePermanent = purchaseTypePermanent;
    this.purchaseType2 = purchaseType2;
    this.purchaseType3 = purchaseType3;
    this.purchaseButton = purchaseButton;
    this.trialButton = trialButton;
    this.imagePreview = imagePreview;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
