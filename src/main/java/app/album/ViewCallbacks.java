package app.album;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.databinding.ColorTextBinding;
import app.databinding.TabPagerBinding;
import app.timewidget.WidgetSettingFragment;
import io.belvinor.android.box.view.ColorBarView;
import io.sentry.ITransaction;
import io.sentry.TransactionFinishedCallback;
import io.sentry.android.core.ActivityLifecycleIntegration;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Shared callback; which callback is used decides how {@code first} and {@code second} are read.
 */
public final class ViewCallbacks implements TabLayoutMediator.TabConfigurationStrategy, ColorBarView.OnColorChangedListener, TransactionFinishedCallback {
    /**
     * The fields are read differently per callback. An instance works only for the callback it was
     * built for; any other cast fails with ClassCastException.
     */
    public final Object first;
    public final Object second;

    public ViewCallbacks(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final void applyTextColor(int color) {
        ColorTextBinding binding = (ColorTextBinding) this.first;
        WidgetSettingFragment widSettingFrag = (WidgetSettingFragment) this.second;
        Intrinsics.checkNotNullParameter(binding, "$this_null");
        Intrinsics.checkNotNullParameter(widSettingFrag, "this$0");
        binding.titleText.setTextColor(color);
        binding.subtitleText.setTextColor(color);
        // The color value itself is stored in selectedIndex.
        widSettingFrag.selectedIndex = color;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        AlbumMainFragment frag = (AlbumMainFragment) this.first;
        TabPagerBinding binding = (TabPagerBinding) this.second;
        Intrinsics.checkNotNullParameter(frag, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$this_null");
        Intrinsics.checkNotNullParameter(tab, "tab");
        // position must be within the tab title list, or get throws IndexOutOfBoundsException.
        tab.setText((CharSequence) ((List) frag.tabTitles.getValue()).get(position));
        // false disables smooth scrolling, so the pager jumps straight to the tab's page.
        binding.pager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public final void execute(ITransaction transaction) {
        // Forwards the finished transaction together with the activity captured at construction.
        ActivityLifecycleIntegration.g(
                (ActivityLifecycleIntegration) this.first,
                (Activity) this.second,
                transaction
        );
    }
}
