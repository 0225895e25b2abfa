/*
 * Holds a LinearLayout root with one image view and one text view, all given to the constructor
 * and stored unchanged; getRoot returns the linear layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearImageTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    /**
     * The image and text arguments differ in type, so swapping them does not compile; the root
     * comes first.
     */
    public LinearImageTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
                                   @NonNull TextView textView) {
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
