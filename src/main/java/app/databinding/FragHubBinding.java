package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;

/**
 * FragHubActivity's frame: app bar with toolbar and right-hand text, and the fragment container.
 */
public final class FragHubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout layContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRight;

  public FragHubBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull FrameLayout layContainer,
      @NonNull Toolbar toolbar,
      @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.layContainer = layContainer;
    this.toolbar = toolbar;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
