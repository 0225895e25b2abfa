/*
 * Wraps a ComposeView root plus a second ComposeView reference; with no factory here, the caller
 * locates both and calls the constructor, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposePairBinding implements ViewBinding {
    @NonNull
    public final ComposeView rootView;

    @NonNull
    public final ComposeView composeFirst;

    public ComposePairBinding(@NonNull ComposeView rootView, @NonNull ComposeView composeFirst) {
        this.rootView = rootView;
        this.composeFirst = composeFirst;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
