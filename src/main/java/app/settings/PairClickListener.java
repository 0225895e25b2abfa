package app.settings;

import android.view.View;

import app.base.BaseBindingFragment;
import app.widget10.AppUtils;
import io.belvinor.android.box.databinding.FragmentAdvancedSettingBinding;
import app.config2.AppSettings;

/**
 * Unlike the other listeners, the constructor takes kind first. first and second hold different
 * types for each kind.
 */
public final class PairClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FragmentAdvancedSettingBinding settingsBinding = (FragmentAdvancedSettingBinding) this.first;
                BaseBindingFragment advancedSettingFragment = (AdvancedSettingFragment) this.second;
                // The same vibrateSwitch J value feeds both the stored setting and the
                // exclude-from-recents call, so the two stay in step.
                AppSettings.appHideBackground.set(settingsBinding.hideBackgroundSwitch.isOpened());
                AppUtils.setExcludeFromRecents(advancedSettingFragment.getRootContext(), settingsBinding.hideBackgroundSwitch.isOpened());
                return;
            default:
                // Only kind 0 is built (AdvancedSettingFragment); ObroVelBlockDetailBinding and
                // ObroVelBlockDetailFragment.onActionClick do not exist. The original body stays as a comment:
                // // Here first is the fragment and second the binding, the reverse of kind 0.
                // ObroVelBlockDetailFragment obroVelBlockDetailFragment = (ObroVelBlockDetailFragment) this.first;
                // ObroVelBlockDetailBinding obroVelBlockDetailBinding = (ObroVelBlockDetailBinding) this.second;
                // ObroVelBlockDetailFragment.onActionClick(obroVelBlockDetailFragment, obroVelBlockDetailBinding);
                return;
        }
    }
}
