/*
 * Keeps a FrameLayout root with a divider, an image and a text view; callers pass all four to the
 * constructor, nothing is looked up here, and getRoot returns the frame.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameImageTextBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Typed as plain View, so any View subclass is accepted for the divider.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    public FrameImageTextBinding(@NonNull FrameLayout rootView, @NonNull View dividerView,
                                  @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
