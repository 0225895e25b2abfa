/*
 * Holds a ConstraintLayout root with an image view and a text view, passed root-first to the
 * constructor, which stores them as given; getRoot returns the root layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTextConstraintBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    /**
     * Same view types as ImageTextBinding, but the root comes first here, so calls written for one
     * class do not fit the other.
     */
    public ImageTextConstraintBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
