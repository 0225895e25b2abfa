/*
 * Holds the GIF widget setting page's views as typed fields. With no inflate or bind here, the
 * constructor simply stores what the caller already looked up, and getRoot returns the
 * ConstraintLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.iwdael.loading.LoadingView;

/**
 * GIF widget setting page (fragment_gif_widget_setting), built by AlvaDexSettingFragment's inflater.
 */
public final class FragmentAlvaDexSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView imageSelectRv;

  @NonNull
  public final FrameLayout layBottom;

  /**
   * A binding rather than a view, so the included bar's own views are reached through this field,
   * not directly on this class.
   */
  @NonNull
  public final IncludeBarBinding layGif;

  /**
   * LoadingView comes from the com.iwdael.loading library, not the platform.
   */
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView tvWidgetTitle;

  /**
   * No argument is checked; each of the eleven goes straight into its field. Several are
   * TextViews, so passing them in the wrong order compiles but binds the wrong view.
   */
  public FragmentAlvaDexSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView imageSelectRv,
      @NonNull FrameLayout layBottom,
      @NonNull IncludeBarBinding layGif,
      @NonNull LoadingView loadingView,
      @NonNull NestedScrollView scrollView,
      @NonNull Toolbar toolbar,
      @NonNull TextView tvConfirm,
      @NonNull TextView tvIntroduction,
      @NonNull TextView tvUpload,
      @NonNull TextView tvWidgetTitle) {
    this.rootView = rootView;
    this.imageSelectRv = imageSelectRv;
    this.layBottom = layBottom;
    this.layGif = layGif;
    this.loadingView = loadingView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvConfirm = tvConfirm;
    this.tvIntroduction = tvIntroduction;
    this.tvUpload = tvUpload;
    this.tvWidgetTitle = tvWidgetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
