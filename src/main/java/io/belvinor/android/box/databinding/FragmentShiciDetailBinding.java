/*
 * Holds views of a poem detail screen that have already been found, as typed fields, with no
 * inflate or bind of its own. Whoever constructs it supplies every view, and getRoot returns the
 * LinearLayout passed in as root.
 */
package io.belvinor.android.box.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.belvinor.android.box.ui.widget.ShiciTitleSelectorView;

/**
 * Binding for fragment_shici_detail (app.debug.ShiciDetailFragment): the five section tabs and the
 * poem's title, author, text and quotes. ShiciDetailFragment's inflater finds the views and builds it.
 */
public final class FragmentShiciDetailBinding implements ViewBinding {
    /**
     * Private, so the root is reached only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * select1 to select5 are five separate fields of one custom view type rather than an array, so
     * code that acts on all of them must name each one.
     */
    @NonNull
    public final ShiciTitleSelectorView select1;
    @NonNull
    public final ShiciTitleSelectorView select2;
    @NonNull
    public final ShiciTitleSelectorView select3;
    @NonNull
    public final ShiciTitleSelectorView select4;
    @NonNull
    public final ShiciTitleSelectorView select5;
    @NonNull
    public final TextView tvAuthor;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvQuotes;
    @NonNull
    public final TextView tvTitle;

    /**
     * Stores each argument as given; nothing here checks for null or that the views belong to one
     * tree.
     */
    public FragmentShiciDetailBinding(@NonNull LinearLayout rootView,
            @NonNull ShiciTitleSelectorView select1, @NonNull ShiciTitleSelectorView select2,
            @NonNull ShiciTitleSelectorView select3, @NonNull ShiciTitleSelectorView select4,
            @NonNull ShiciTitleSelectorView select5, @NonNull TextView tvAuthor,
            @NonNull TextView tvContent, @NonNull TextView tvQuotes, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.select1 = select1;
        this.select2 = select2;
        this.select3 = select3;
        this.select4 = select4;
        this.select5 = select5;
        this.tvAuthor = tvAuthor;
        this.tvContent = tvContent;
        this.tvQuotes = tvQuotes;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
