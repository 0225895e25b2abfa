/*
 * Holds the ten views of the VIP purchase-type item layout: the root, a background image, seven
 * text views and two ConstraintLayout groups. Callers use inflate, or call bind on a view already
 * inflated. bind finds each of the nine children by id in declaration order. It throws
 * NullPointerException with the resource name of the first one it cannot find, so the constructor
 * only ever receives non-null views. The two Group fields let a caller show or hide a set of views
 * with one visibility call.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.box.picai.R;

/** Views of layout/view_item_vip_purchase_type.xml, found by id. */
public final class VipPurchaseTypeBinding implements ViewBinding {
  @NonNull
  public final android.view.View rootView;

  /**
   * A ConstraintLayout Group pushes its visibility and elevation onto the views it references, so
   * toggling it switches that whole set at once.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group centerTypeGroup;

  @NonNull
  public final android.widget.ImageView ivBackground;

  /**
   * Toggled the same way as centerTypeGroup; nothing in this class keeps the two groups exclusive
   * of each other.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group leftTypeGroup;

  @NonNull
  public final android.widget.TextView tvLeftTypePrice;

  @NonNull
  public final android.widget.TextView tvLeftTypeTitle;

  @NonNull
  public final android.widget.TextView tvOriginalPrice;

  @NonNull
  public final android.widget.TextView tvPreferentialInfo;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvUnitPrice;

  public VipPurchaseTypeBinding(@NonNull android.view.View rootView, @NonNull androidx.constraintlayout.widget.Group centerTypeGroup, @NonNull android.widget.ImageView ivBackground, @NonNull androidx.constraintlayout.widget.Group leftTypeGroup, @NonNull android.widget.TextView tvLeftTypePrice, @NonNull android.widget.TextView tvLeftTypeTitle, @NonNull android.widget.TextView tvOriginalPrice, @NonNull android.widget.TextView tvPreferentialInfo, @NonNull android.widget.TextView tvTime, @NonNull android.widget.TextView tvUnitPrice) {
    this.rootView = rootView;
    this.centerTypeGroup = centerTypeGroup;
    this.ivBackground = ivBackground;
    this.leftTypeGroup = leftTypeGroup;
    this.tvLeftTypePrice = tvLeftTypePrice;
    this.tvLeftTypeTitle = tvLeftTypeTitle;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPreferentialInfo = tvPreferentialInfo;
    this.tvTime = tvTime;
    this.tvUnitPrice = tvUnitPrice;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @NonNull
  public static VipPurchaseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout params are not resolved from one, and the root is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipPurchaseTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attaching is wanted; addView does it
    // afterwards. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_item_vip_purchase_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipPurchaseTypeBinding bind(@NonNull View rootView) {
    // Each lookup uses findViewById, which also matches the root itself. For example, if the
    // tvTime id were removed from the layout, the first seven lookups succeed and the message
    // names the tvTime resource.
    androidx.constraintlayout.widget.Group centerTypeGroup = rootView.findViewById(R.id.centerTypeGroup);
    if (centerTypeGroup == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.centerTypeGroup));
    }
    android.widget.ImageView ivBackground = rootView.findViewById(R.id.ivBackground);
    if (ivBackground == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivBackground));
    }
    androidx.constraintlayout.widget.Group leftTypeGroup = rootView.findViewById(R.id.leftTypeGroup);
    if (leftTypeGroup == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.leftTypeGroup));
    }
    android.widget.TextView tvLeftTypePrice = rootView.findViewById(R.id.tvLeftTypePrice);
    if (tvLeftTypePrice == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvLeftTypePrice));
    }
    android.widget.TextView tvLeftTypeTitle = rootView.findViewById(R.id.tvLeftTypeTitle);
    if (tvLeftTypeTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvLeftTypeTitle));
    }
    android.widget.TextView tvOriginalPrice = rootView.findViewById(R.id.tvOriginalPrice);
    if (tvOriginalPrice == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvOriginalPrice));
    }
    android.widget.TextView tvPreferentialInfo = rootView.findViewById(R.id.tvPreferentialInfo);
    if (tvPreferentialInfo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvPreferentialInfo));
    }
    android.widget.TextView tvTime = rootView.findViewById(R.id.tvTime);
    if (tvTime == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTime));
    }
    android.widget.TextView tvUnitPrice = rootView.findViewById(R.id.tvUnitPrice);
    if (tvUnitPrice == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvUnitPrice));
    }
    // The root is passed through uncast as View, so any root class in the layout is accepted.
    return new VipPurchaseTypeBinding((android.view.View) rootView, centerTypeGroup, ivBackground, leftTypeGroup, tvLeftTypePrice, tvLeftTypeTitle, tvOriginalPrice, tvPreferentialInfo, tvTime, tvUnitPrice);
  }
}
