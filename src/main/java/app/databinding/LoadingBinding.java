/*
 * Holds the root, a frame, a LoadingView and a message text view of a loading layout, and getRoot
 * returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iwdael.loading.LoadingView;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final LoadingView loadingImage;

  @NonNull
  public final TextView messageText;

  /**
   * The textText argument becomes messageText. Two TextView parameters sit side by side, so
   * passing them in the wrong order still compiles and binds the wrong one.
   */
  public LoadingBinding(@NonNull View rootView, @NonNull ImageView backgroundImage,
      @NonNull FrameLayout containerLayout, @NonNull LoadingView loadingImage,
      @NonNull TextView textText, @NonNull TextView topBackground) {
    this.rootView = rootView;
    this.containerFrame = containerLayout;
    this.loadingImage = loadingImage;
    this.messageText = textText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
