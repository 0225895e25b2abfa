/*
 * Wraps the album main screen's LinearLayout root and its four children (toolbar, ivMore, a
 * TabLayout and a ViewPager2) as final fields. inflate creates the tree from fragment_album_main
 * and hands it to bind. bind checks the four ids in turn and constructs the binding only once none
 * is missing.
 */
package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.box.picai.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for fragment_album_main. The shared album screen: toolbar, tabs and the publish/photos pager.
 */
public final class FragmentAlbumMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 pager;

    private FragmentAlbumMainBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView ivMore, @NonNull TabLayout tabLayout, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.ivMore = ivMore;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent and false, the root is returned detached and without layout params
     * derived from a parent.
     */
    @NonNull
    public static FragmentAlbumMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater itself never attaches the root. addView does it here, only when attachToParent
     * is true, and that case requires a non-null parent.
     */
    @NonNull
    public static FragmentAlbumMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_album_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; a missing one throws with its resource name. */
    @NonNull
    public static FragmentAlbumMainBinding bind(@NonNull View rootView) {
        // Updated before every lookup so the throw below reports whichever id failed first.
        int id;
        missingId:
        {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.ivMore;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.pager;
            // pager is the last check; only when it is also non-null does control reach the
            // constructor.
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout, matching the return type of
            // getRoot.
            return new FragmentAlbumMainBinding((LinearLayout) rootView, toolbar, ivMore, tabLayout, pager);
        }
        // Reached only through a break. The resource name makes the message readable, and
        // NullPointerException is the type thrown for any missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
