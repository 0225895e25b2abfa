/*
 * Stores a FrameLayout root and two image views handed to the constructor, with no lookup or
 * inflation of its own; getRoot returns the frame for adding to a container.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImagePairBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    /**
     * Both images share a type, so only the order of the arguments decides which one is
     * firstImage.
     */
    public ImagePairBinding(@NonNull FrameLayout rootView, @NonNull ImageView firstImage,
                             @NonNull ImageView secondImage) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
