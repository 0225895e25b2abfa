/*
 * Wraps the widget upgrade dialog's layout: a close icon, the widget name, a shadowed medium card
 * with its image, content text, a bottom frame, a confirm button and a loading view. inflate
 * creates the layout, optionally adds it to a parent, and passes the new root to bind. bind finds
 * each of the eight child views by id and builds the binding, and the root it receives must be a
 * ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.box.picai.R;

/** Views of layout/view_dialog_widget_upgrade.xml, found by id. */
public final class ViewDialogWidgetUpgradeBinding implements ViewBinding {
  /**
   * The root is exposed both as this public field and through getRoot, which returns the same
   * instance.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvWidgetName;

  @NonNull
  public final com.lihang.ShadowLayout layMedium;

  @NonNull
  public final android.widget.ImageView ivMediumImage;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.FrameLayout layBottom;

  @NonNull
  public final android.widget.TextView tvConfirm;

  @NonNull
  public final com.iwdael.loading.LoadingView loadingView;

  /**
   * The constructor stores the views as given without checking them. bind is the path that first
   * verifies each one is present.
   */
  public ViewDialogWidgetUpgradeBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView ivClose, @NonNull android.widget.TextView tvWidgetName, @NonNull com.lihang.ShadowLayout layMedium, @NonNull android.widget.ImageView ivMediumImage, @NonNull android.widget.TextView tvContent, @NonNull android.widget.FrameLayout layBottom, @NonNull android.widget.TextView tvConfirm, @NonNull com.iwdael.loading.LoadingView loadingView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvWidgetName = tvWidgetName;
    this.layMedium = layMedium;
    this.ivMediumImage = ivMediumImage;
    this.tvContent = tvContent;
    this.layBottom = layBottom;
    this.tvConfirm = tvConfirm;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogWidgetUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and does not attach the result. Without a parent, the root's
    // own layout_ attributes are not turned into layout params until the caller adds the root
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogWidgetUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets LayoutInflater build the root's layout
    // params from parent; the view is then attached by hand below. When attachToParent is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.view_dialog_widget_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogWidgetUpgradeBinding bind(@NonNull View rootView) {
    // findViewById searches the root and all of its descendants. The checks run in field order, so
    // if ivClose and tvContent were both absent, the exception would name only ivClose.
    android.widget.ImageView ivClose = rootView.findViewById(R.id.ivClose);
    if (ivClose == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivClose));
    }
    android.widget.TextView tvWidgetName = rootView.findViewById(R.id.tvWidgetName);
    if (tvWidgetName == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvWidgetName));
    }
    com.lihang.ShadowLayout layMedium = rootView.findViewById(R.id.layMedium);
    if (layMedium == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layMedium));
    }
    android.widget.ImageView ivMediumImage = rootView.findViewById(R.id.ivMediumImage);
    if (ivMediumImage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivMediumImage));
    }
    android.widget.TextView tvContent = rootView.findViewById(R.id.tvContent);
    if (tvContent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvContent));
    }
    android.widget.FrameLayout layBottom = rootView.findViewById(R.id.layBottom);
    if (layBottom == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layBottom));
    }
    android.widget.TextView tvConfirm = rootView.findViewById(R.id.tvConfirm);
    if (tvConfirm == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvConfirm));
    }
    com.iwdael.loading.LoadingView loadingView = rootView.findViewById(R.id.loadingView);
    if (loadingView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.loadingView));
    }
    // The cast throws a ClassCastException when bind is given a root that is not a
    // ConstraintLayout.
    return new ViewDialogWidgetUpgradeBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivClose, tvWidgetName, layMedium, ivMediumImage, tvContent, layBottom, tvConfirm, loadingView);
  }
}
