/*
 * Binds the single countdown-day layout to its event name, day and date text views. inflate, with
 * or without a parent, builds the tree and passes it to bind. bind checks the three views in that
 * order inside a labeled block and builds the binding only if all three are present.
 */
package io.belvinor.android.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.box.picai.R;

/**
 * Binding for layout_single_count_down_day. inflate fails fast, naming the first view the layout lacks.
 */
public final class LayoutSingleCountDownDayBinding implements ViewBinding {
    /**
     * Public, and also returned by getRoot, which widens it to View.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvSingleEventName;

    @NonNull
    public final TextView tvSingleEventDay;

    @NonNull
    public final TextView tvSingleEventDate;

    public LayoutSingleCountDownDayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSingleEventName, @NonNull TextView tvSingleEventDay, @NonNull TextView tvSingleEventDate) {
        this.rootView = rootView;
        this.tvSingleEventName = tvSingleEventName;
        this.tvSingleEventDay = tvSingleEventDay;
        this.tvSingleEventDate = tvSingleEventDate;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Declared to return View, so callers that need LinearLayout methods use the rootView
        // field instead of a cast.
        return rootView;
    }

    @NonNull
    public static LayoutSingleCountDownDayBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment: the root is returned on its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSingleCountDownDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the layout root as the return value; a non-null parent supplies its
        // layout params.
        View root = inflater.inflate(R.layout.layout_single_count_down_day, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSingleCountDownDayBinding bind(@NonNull View rootView) {
        // Each step writes id before its lookup, so a break leaves the first missing id. For
        // example, a layout missing both tvSingleEventDay and tvSingleEventDate names
        // tvSingleEventDay.
        int id;
        missingId:
        {
            id = R.id.tvSingleEventName;
            TextView tvSingleEventName = ViewBindings.findChildViewById(rootView, id);
            if (tvSingleEventName == null) {
                break missingId;
            }

            id = R.id.tvSingleEventDay;
            TextView tvSingleEventDay = ViewBindings.findChildViewById(rootView, id);
            if (tvSingleEventDay == null) {
                break missingId;
            }

            id = R.id.tvSingleEventDate;
            TextView tvSingleEventDate = ViewBindings.findChildViewById(rootView, id);
            if (tvSingleEventDate == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root is not a LinearLayout.
            return new LayoutSingleCountDownDayBinding((LinearLayout) rootView, tvSingleEventName, tvSingleEventDay, tvSingleEventDate);
        }
        // Only reached after a break out of the labeled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

