/*
 * Binds view_dialog_widget_add_tutorial into a typed holder of its root, cancel and OK texts, an
 * image and a title. inflate creates the tree without attaching it and forwards it to bind. bind
 * finds the four children by id in field order and throws a NullPointerException naming the first
 * one missing. The fields are public and final, so a binding always refers to the views it was
 * built with.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.box.picai.R;

/** Views of layout/view_dialog_widget_add_tutorial.xml, found by id. */
public final class ViewDialogWidgetAddTutorialBinding implements ViewBinding {
  @NonNull
  public final android.view.View rootView;

  @NonNull
  public final android.widget.TextView btnCancel;

  @NonNull
  public final android.widget.TextView btnOk;

  @NonNull
  public final android.widget.ImageView ivImage;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Does no lookups or null checks; callers that skip bind must themselves pass views from the
   * same tree.
   */
  public ViewDialogWidgetAddTutorialBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView btnCancel, @NonNull android.widget.TextView btnOk, @NonNull android.widget.ImageView ivImage, @NonNull android.widget.TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogWidgetAddTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogWidgetAddTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root for bind, not the parent.
    View root = inflater.inflate(R.layout.view_dialog_widget_add_tutorial, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogWidgetAddTutorialBinding bind(@NonNull View rootView) {
    // btnCancel is checked first, then btnOk, ivImage and tvTitle, and binding stops at the first
    // absent id.
    android.widget.TextView btnCancel = rootView.findViewById(R.id.btnCancel);
    if (btnCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnCancel));
    }
    android.widget.TextView btnOk = rootView.findViewById(R.id.btnOk);
    if (btnOk == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnOk));
    }
    android.widget.ImageView ivImage = rootView.findViewById(R.id.ivImage);
    if (ivImage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivImage));
    }
    android.widget.TextView tvTitle = rootView.findViewById(R.id.tvTitle);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitle));
    }
    return new ViewDialogWidgetAddTutorialBinding((android.view.View) rootView, btnCancel, btnOk, ivImage, tvTitle);
  }
}
