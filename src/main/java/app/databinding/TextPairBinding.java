/*
 * Uses a TextView as the root itself, with no container, and keeps one more TextView reference
 * passed alongside it; getRoot returns that root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Both fields are TextViews, so the constructor compiles with its two arguments in either order.
 */
public final class TextPairBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView firstText;

    public TextPairBinding(@NonNull TextView rootView, @NonNull TextView firstText) {
        this.rootView = rootView;
        this.firstText = firstText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
