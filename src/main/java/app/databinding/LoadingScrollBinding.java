/*
 * Holds references to a scrolling screen with a loading indicator, all under a ConstraintLayout
 * root. It keeps two EasySelector views, two frames, two images, a LoadingView, a
 * NestedScrollView, a toolbar and a text view. There is no factory here, so the caller finds every
 * view and passes it positionally to the constructor. getRoot returns the root layout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.iwdael.loading.LoadingView;

import io.belvinor.android.box.view.easyselector.EasySelector;

public final class LoadingScrollBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * selectorFirst and selectorSecond share the EasySelector type, so which one a caller passes
     * first decides which field it lands in.
     */
    @NonNull
    public final EasySelector selectorFirst;

    @NonNull
    public final EasySelector selectorSecond;

    @NonNull
    public final FrameLayout frameFirst;

    @NonNull
    public final FrameLayout frameSecond;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView textView;

    /**
     * The order is selectors, then frames, then images, then loading, scroll, toolbar and text;
     * same-typed pairs such as the frames or images compile when swapped, so follow the positions
     * exactly.
     */
    public LoadingScrollBinding(@NonNull ConstraintLayout rootView, @NonNull EasySelector selectorFirst,
                                 @NonNull EasySelector selectorSecond, @NonNull FrameLayout frameFirst,
                                 @NonNull FrameLayout frameSecond, @NonNull ImageView imageFirst,
                                 @NonNull ImageView imageSecond, @NonNull LoadingView loadingView,
                                 @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar,
                                 @NonNull TextView textView) {
        // Each argument is assigned once, with no copying or null checks, so the fields refer to
        // the caller's view instances.
        this.rootView = rootView;
        this.selectorFirst = selectorFirst;
        this.selectorSecond = selectorSecond;
        this.frameFirst = frameFirst;
        this.frameSecond = frameSecond;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.loadingView = loadingView;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
