/*
 * Holds direct references to the views of a screen that has a toolbar, an included bar, a scroll
 * view, a list, a loading view and four text views, all under a ConstraintLayout root. The class
 * has no inflate method, so whoever builds it must find each view first and pass it to the
 * constructor, which only stores them. getRoot hands back the root for attaching to a window or
 * parent.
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

public final class RecyclerLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * barCon is the binding of an included layout, not a view; its views are reached through that
   * binding's own fields.
   */
  @NonNull
  public final BarBinding barCon;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView dialogRecycler;

  @NonNull
  public final LoadingView lvRolesContent;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView readyCount;

  @NonNull
  public final TextView readyText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final NestedScrollView refreshScrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameter order differs from the field order (dialogRecycler comes before container and
   * barCon), so callers must follow the parameter list.
   */
  public RecyclerLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dialogRecycler, @NonNull FrameLayout container,
      @NonNull BarBinding barCon, @NonNull LoadingView lvRolesContent,
      @NonNull NestedScrollView refreshScrollView, @NonNull Toolbar toolbar,
      @NonNull TextView percentText, @NonNull TextView readyCount, @NonNull TextView readyText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.barCon = barCon;
    this.container = container;
    this.dialogRecycler = dialogRecycler;
    this.lvRolesContent = lvRolesContent;
    this.percentText = percentText;
    this.readyCount = readyCount;
    this.readyText = readyText;
    this.titleText = titleText;
    this.refreshScrollView = refreshScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
