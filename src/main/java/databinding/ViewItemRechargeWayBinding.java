/*
 * Holds direct references to the four child views of the recharge-way item layout, so callers skip
 * repeated lookups. Either inflate overload builds the layout and hands its root to bind. bind can
 * also be called on a view inflated elsewhere. It looks up each child by id and throws
 * NullPointerException naming the resource of the first id it cannot find. A layout edit that
 * drops or renames one of these ids therefore fails at bind time rather than at first use of the
 * field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.box.picai.R;

/** Views of layout/view_item_recharge_way.xml, found by id. */
public final class ViewItemRechargeWayBinding implements ViewBinding {
  /**
   * Kept as a plain View, so bind accepts whatever root class the layout has without a cast.
   */
  @NonNull
  public final android.view.View rootView;

  @NonNull
  public final android.widget.ImageView ivBackground;

  @NonNull
  public final android.widget.ImageView ivWay;

  @NonNull
  public final android.widget.TextView tvPreferentialTips;

  @NonNull
  public final android.widget.TextView tvWay;

  public ViewItemRechargeWayBinding(@NonNull android.view.View rootView, @NonNull android.widget.ImageView ivBackground, @NonNull android.widget.ImageView ivWay, @NonNull android.widget.TextView tvPreferentialTips, @NonNull android.widget.TextView tvWay) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivWay = ivWay;
    this.tvPreferentialTips = tvPreferentialTips;
    this.tvWay = tvWay;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemRechargeWayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from one and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemRechargeWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the root is added by hand afterwards, so bind always
    // receives the layout's own root and not the parent. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.view_item_recharge_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemRechargeWayBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first miss, so the exception names only that one
    // id.
    android.widget.ImageView ivBackground = rootView.findViewById(R.id.ivBackground);
    if (ivBackground == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivBackground));
    }
    android.widget.ImageView ivWay = rootView.findViewById(R.id.ivWay);
    if (ivWay == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivWay));
    }
    android.widget.TextView tvPreferentialTips = rootView.findViewById(R.id.tvPreferentialTips);
    if (tvPreferentialTips == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvPreferentialTips));
    }
    android.widget.TextView tvWay = rootView.findViewById(R.id.tvWay);
    if (tvWay == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvWay));
    }
    return new ViewItemRechargeWayBinding((android.view.View) rootView, ivBackground, ivWay, tvPreferentialTips, tvWay);
  }
}
