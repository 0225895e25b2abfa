/*
 * Holds a ConstraintLayout root with one image view and one text view, all supplied by the caller;
 * getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ImageView imageView;

    /**
     * The parameter order is image, text, root, which differs from the field order and from
     * sibling bindings that take the root first; callers must follow this signature.
     */
    public ImageTextBinding(@NonNull ImageView imageView, @NonNull TextView textView, @NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
