/*
 * Pairs a LinearLayout root with a single VideoTrimmerView, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.belvinor.android.box.view.videotrim.VideoTrimmerView;

public final class VideoTrimBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * trimmer is only stored here, and the binding makes no calls on it.
   */
  @NonNull
  public final VideoTrimmerView trimmer;

  public VideoTrimBinding(@NonNull LinearLayout rootView, @NonNull VideoTrimmerView trimmer) {
    this.rootView = rootView;
    this.trimmer = trimmer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
