/*
 * Pairs a root of plain View type with a TextView reference; the stored text view is the
 * constructor's last argument, and getRoot returns the root unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTextBinding implements ViewBinding {
    /**
     * Typed as plain View, so the root may be any view or container.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView textView;

    public ViewTextBinding(@NonNull View rootView, @NonNull TextView firstView,
                            @NonNull TextView secondView, @NonNull TextView thirdView,
                            @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
