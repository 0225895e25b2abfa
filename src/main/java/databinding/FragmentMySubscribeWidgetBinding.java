/*
 * Holds the root and two child views as final references and has no inflate or bind of its own.
 * Callers must find the views themselves and pass them to the constructor.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for fragment_my_subscribe_widget (app.settings.WidgetSubscribeFragment): the list and
 * the toolbar. WidgetSubscribeFragment.WidgetBindingInflater finds the views and builds it.
 */
public final class FragmentMySubscribeWidgetBinding implements ViewBinding {
    /**
     * This field is private, unlike the child views, so the root is reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    public FragmentMySubscribeWidgetBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
