/*
 * Holds references to a settings-style scrolling screen under a ConstraintLayout root. It keeps
 * two EasySelector views, three images, two inner ConstraintLayouts, a NestedScrollView, two
 * frames, a LoadingView, a toolbar and six text views. The caller must supply all eighteen views
 * plus the root, in constructor order. The binding stores them unchanged, and getRoot returns the
 * root.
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

public final class SettingsScrollBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EasySelector selectorFirst;

    @NonNull
    public final EasySelector selectorSecond;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    /**
     * imageThird has no counterpart in LoadingScrollBinding; it also shows that the images come
     * before the frames here, the reverse of that class.
     */
    @NonNull
    public final ImageView imageThird;

    /**
     * contentLayout and bottomLayout have the same type as the root, so the root and these two can
     * be swapped in a call without a compile error.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final FrameLayout frameFirst;

    @NonNull
    public final FrameLayout frameSecond;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * textOne to textSix are named in words rather than ordinals, unlike the First/Second naming
     * of the other fields; their roles follow only from argument position.
     */
    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final TextView textSix;

    /**
     * The order is selectors, images, contentLayout, scroll, bottomLayout, frames, loading,
     * toolbar, then the six texts; keep field, parameter and assignment aligned when editing.
     */
    public SettingsScrollBinding(@NonNull ConstraintLayout rootView, @NonNull EasySelector selectorFirst,
                                  @NonNull EasySelector selectorSecond, @NonNull ImageView imageFirst,
                                  @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
                                  @NonNull ConstraintLayout contentLayout, @NonNull NestedScrollView scrollView,
                                  @NonNull ConstraintLayout bottomLayout, @NonNull FrameLayout frameFirst,
                                  @NonNull FrameLayout frameSecond, @NonNull LoadingView loadingView,
                                  @NonNull Toolbar toolbar, @NonNull TextView textOne, @NonNull TextView textTwo,
                                  @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive,
                                  @NonNull TextView textSix) {
        this.rootView = rootView;
        this.selectorFirst = selectorFirst;
        this.selectorSecond = selectorSecond;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.bottomLayout = bottomLayout;
        this.frameFirst = frameFirst;
        this.frameSecond = frameSecond;
        this.loadingView = loadingView;
        this.toolbar = toolbar;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
