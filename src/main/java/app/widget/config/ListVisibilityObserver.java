/*
 * An androidx lifecycle Observer for a medium widget screen's list of styles. On each change it
 * wraps every style as an unselected SelectorInfo, hands the list to the adapter that matches the
 * fragment's size, and shows either the list with its confirm button or the empty layout.
 */
package app.widget.config;

import android.view.View;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import app.data.WidgetStyleData;

import app.databinding.CommonWidgetBinding;

import ui.selector.SelectorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the fragment and binding captured at creation; onChanged reads both on every emission.
 */
public final class ListVisibilityObserver implements Observer {
    public final MediumWidgetFragment fragment;
    public final CommonWidgetBinding binding;

    @Override
    public final void onChanged(Object obj) {
        MediumWidgetFragment widgetFragment = this.fragment;
        CommonWidgetBinding binding = this.binding;
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(widgetFragment, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        // Size picks the adapter: medium uses the medium adapter, while small and any other value,
        // including null, use the small one. A null adapter skips the list update, but the
        // visibility changes below still run.
        String size = widgetFragment.getSize();
        if (Intrinsics.areEqual(size, "small")) {
            app.imagewidget.ExploreItemProvider smallAdapter = widgetFragment.getSmallAdapter();
            if (smallAdapter != null) {
                Intrinsics.checkNotNullExpressionValue(list, "it");
                // Sized to the input; every style starts unselected, so a previous selection is
                // lost on each update.
                ArrayList collection = new ArrayList<>(list.size());
                for (WidgetStyleData style : (List<WidgetStyleData>) list) {
                    collection.add(new SelectorInfo(false, style));
                }
                smallAdapter.setList(collection);
            }
        } else if (Intrinsics.areEqual(size, "medium")) {
            app.imagewidget.WidgetAdapter mediumAdapter = widgetFragment.getMediumAdapter();
            if (mediumAdapter != null) {
                Intrinsics.checkNotNullExpressionValue(list, "it");
                ArrayList collection2 = new ArrayList<>(list.size());
                for (WidgetStyleData style : (List<WidgetStyleData>) list) {
                    collection2.add(new SelectorInfo(false, style));
                }
                mediumAdapter.setList(collection2);
            }
        } else {
            app.imagewidget.ExploreItemProvider smallAdapter2 = widgetFragment.getSmallAdapter();
            if (smallAdapter2 != null) {
                Intrinsics.checkNotNullExpressionValue(list, "it");
                ArrayList collection3 = new ArrayList<>(list.size());
                for (WidgetStyleData style : (List<WidgetStyleData>) list) {
                    collection3.add(new SelectorInfo(false, style));
                }
                smallAdapter2.setList(collection3);
            }
        }
        View tvConfirm = binding.tvConfirm;
        Intrinsics.checkNotNullExpressionValue(tvConfirm, "tvConfirm");
        Intrinsics.checkNotNullExpressionValue(list, "it");
        // 0 and 8 are View.VISIBLE and View.GONE. A non-empty list shows the confirm button and
        // the list and hides the empty layout; an empty list does the reverse.
        tvConfirm.setVisibility(!list.isEmpty() ? 0 : 8);
        View layEmpty = binding.layEmpty;
        Intrinsics.checkNotNullExpressionValue(layEmpty, "layEmpty");
        layEmpty.setVisibility(list.isEmpty() ? 0 : 8);
        View recyclerView = binding.recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        recyclerView.setVisibility(list.isEmpty() ? 8 : 0);
    }

    /**
     * Captures the fragment and binding that onChanged works on.
     */
    public ListVisibilityObserver(MediumWidgetFragment fragment, CommonWidgetBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }
}
