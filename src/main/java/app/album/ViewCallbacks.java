/*
 * Acts as both the tab-configuration strategy for an album tab pager and a color-change handler
 * for a widget setting screen, and each role reads first and second differently. onConfigureTab
 * expects an AlbumMainFragment and a TabPagerBinding, and applyTextColor expects a widget setting
 * binding and fragment. An instance therefore only works for the role it was built for.
 */
package app.album;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.databinding.FragmentTime2x2WidgetSettingBinding;
import app.databinding.TabPagerBinding;
import app.timewidget.WidgetSettingFragment;
import io.belvinor.android.box.view.ColorBarView;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Shared callback; which callback is used decides how {@code first} and {@code second} are read.
 */
public final class ViewCallbacks implements TabLayoutMediator.TabConfigurationStrategy, ColorBarView.OnColorChangedListener {
    public final Object first;
    public final Object second;

    public ViewCallbacks(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Sets both hour text views to the color and passes the same color int on to setSelectedIndex.
     */
    public final void applyTextColor(int color) {
        FragmentTime2x2WidgetSettingBinding binding = (FragmentTime2x2WidgetSettingBinding) this.first;
        WidgetSettingFragment widSettingFrag = (WidgetSettingFragment) this.second;
        Intrinsics.checkNotNullParameter(binding, "$this_null");
        Intrinsics.checkNotNullParameter(widSettingFrag, "this$0");
        binding.tvHour.setTextColor(color);
        binding.tvHour2.setTextColor(color);
        widSettingFrag.setSelectedIndex(color);
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        AlbumMainFragment frag = (AlbumMainFragment) this.first;
        TabPagerBinding binding = (TabPagerBinding) this.second;
        Intrinsics.checkNotNullParameter(frag, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$this_null");
        Intrinsics.checkNotNullParameter(tab, "tab");
        // The title list needs an entry for every tab position, or get throws
        // IndexOutOfBoundsException.
        tab.setText((CharSequence) ((List) frag.getTabTitles()).get(position));
        // Configuring a tab also moves the pager to that tab, with smooth scrolling turned off.
        binding.pager.setCurrentItem(tab.getPosition(), false);
    }
}
