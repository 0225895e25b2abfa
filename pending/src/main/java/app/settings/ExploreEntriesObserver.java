/*
 * Observes a LiveData of default explore entries and copies them into the owning fragment's entry
 * adapter. On each change, every ExploreDefaultEntryItemData is converted with toExploreItemData,
 * in list order, and the result replaces all of the adapter's items.
 */
package app.settings;

import androidx.lifecycle.Observer;

import io.belvinor.android.box.data.ExploreDefaultEntryItemData;

import java.util.ArrayList;
import java.util.List;

import ui.selector.SelectableBindingAdapter;

public final class ExploreEntriesObserver implements Observer {
    public final ExploreWidgetFragment owner;

    public ExploreEntriesObserver(ExploreWidgetFragment exploreWidgetFragment) {
        this.owner = exploreWidgetFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ExploreWidgetFragment exploreWidgetFragment = this.owner;
        List<ExploreDefaultEntryItemData> list = (List) obj;
        SelectableBindingAdapter selectableBindingAdapter = exploreWidgetFragment.entryAdapter;
        // The adapter is read again on every change. A value that arrives while entryAdapter is
        // still null is dropped, not queued, so the adapter gets only the next value after it is
        // set.
        if (selectableBindingAdapter != null) {
            ArrayList arrayList = new ArrayList(list.size());
            for (ExploreDefaultEntryItemData exploreDefaultEntryItemData : list) {
                arrayList.add(exploreDefaultEntryItemData.toExploreItemData());
            }
            selectableBindingAdapter.setItems(arrayList);
        }
    }
}
