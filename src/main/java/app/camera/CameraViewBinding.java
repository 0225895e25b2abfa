/*
 * Wraps an inflated camera layout, keeping its FrameLayout root and its AutoFitTextureView for
 * direct access. getRoot returns that root for ViewBinding callers; both fields are set once in
 * the constructor and are marked @NonNull.
 */
package app.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.belvinor.android.camera.view.AutoFitTextureView;

public final class CameraViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final AutoFitTextureView textureView;

    public CameraViewBinding(@NonNull FrameLayout rootView, @NonNull AutoFitTextureView textureView, @NonNull TextView text) {
        this.rootView = rootView;
        this.textureView = textureView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
