/*
 * Holds references to the wooden-block page's views, an image, a toolbar and five TextViews, under
 * a ConstraintLayout root. Instances come only from the public constructor, which stores each
 * argument in a final field without checks. The @NonNull marks are therefore not enforced at run
 * time.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The wooden-block page (fragment_temple_block): the block image, toolbar, auto-knock and update buttons and three text lines.
 */
public final class FragmentTempleBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAutoKnock;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final TextView tvUpdateText;

  /**
   * The five TextView parameters are matched by position, so callers must keep the order
   * tvAutoKnock, tvText1, tvText2, tvText3, tvUpdateText.
   */
  public FragmentTempleBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImage,
      @NonNull Toolbar toolbar,
      @NonNull TextView tvAutoKnock,
      @NonNull TextView tvText1,
      @NonNull TextView tvText2,
      @NonNull TextView tvText3,
      @NonNull TextView tvUpdateText) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.toolbar = toolbar;
    this.tvAutoKnock = tvAutoKnock;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.tvUpdateText = tvUpdateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
