/*
 * Long-pressing a view on the settings screen builds a FragHubActivity intent and a bundle that
 * names DebugFragment under fragment_hub. It passes the intent, the bundle and the fragment's root
 * context to h_2.a.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.base.BaseBindingFragment;
import app.debug.DebugFragment;
import app.util.BundleUtils;

import io.belvinor.android.box.base.FragHubActivity;

import kotlin.Pair;

public final class FragmentLongClickListener implements View.OnLongClickListener {
    public final SettingsFragment owner;

    public FragmentLongClickListener(SettingsFragment settingsFragment) {
        this.owner = settingsFragment;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        BaseBindingFragment settingsFragment = this.owner;
        Context rootContext = settingsFragment.getRootContext();
        Intent intent = new Intent(rootContext, FragHubActivity.class);
        androidx.constraintlayout.compose.h_2.a(intent, BundleUtils.bundleOf(new Pair<>("fragment_hub", DebugFragment.class)), rootContext,
                intent, intent);
        // Returning true consumes the long press, so no plain click follows it.
        return true;
    }
}
