/*
 * Holds a ConstraintLayout root with two text views supplied by the caller and stored as given;
 * getRoot returns the root layout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextPairConstraintBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    /**
     * textFirst and textSecond share a type, so only the argument order tells which text view
     * becomes which field.
     */
    public TextPairConstraintBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textFirst,
                                      @NonNull TextView textSecond) {
        this.rootView = rootView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
