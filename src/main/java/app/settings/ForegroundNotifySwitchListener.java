/*
 * Handles clicks on the foreground-notification switch in advanced settings: it saves the switch's
 * state and restarts the widget services to match. The system notification setting is checked
 * first. Only when notifications are enabled does the state reach the store under
 * key_app_foreground_notification.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.box.picai.R;
import com.github.iielse.switchbutton.SwitchView;

import app.widget10.AppUtils;
import app.widget10.SettingsStore;
import io.belvinor.android.box.databinding.FragmentAdvancedSettingBinding;
import app.widget11.FishWorkService;
import app.widget11.ForegroundNotificationHelper;
import app.widget11.WidgetService;
import app.widget6.WidgetHelper;

public final class ForegroundNotifySwitchListener implements View.OnClickListener {
    public final AdvancedSettingFragment owner;
    public final FragmentAdvancedSettingBinding switchBinding;

    public ForegroundNotifySwitchListener(FragmentAdvancedSettingBinding settingsBinding, AdvancedSettingFragment advancedSettingFragment) {
        this.owner = advancedSettingFragment;
        this.switchBinding = settingsBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AdvancedSettingFragment advancedSettingFragment = this.owner;
        FragmentAdvancedSettingBinding settingsBinding = this.switchBinding;
        if (!AppUtils.isNotificationEnabled(advancedSettingFragment.getRootContext())) {
            // Notifications are off: revert the switch
            ToastUtils.showShort(advancedSettingFragment.getString(R.string.advanced_setting_notify_tips));
            SwitchView switchView = settingsBinding.foregroundNotifySwitch;
            // Nothing is written to the store on this path, so the saved setting keeps its earlier
            // value.
            switchView.setOpened(!switchView.isOpened());
            return;
        }
        kotlin.Lazy lazy = SettingsStore.kvLazy;
        SettingsStore.putStoredValue("key_app_foreground_notification", Boolean.valueOf(settingsBinding.foregroundNotifySwitch.isOpened()));
        // The state is saved before this branch, so either way the services start with the new
        // setting already stored. Turning the switch on only calls WidgetHelper.startService.
        if (settingsBinding.foregroundNotifySwitch.isOpened()) {
            WidgetHelper.startService(advancedSettingFragment.getRootContext());
            return;
        }
        // Turning the switch off sets the foreground-started flag on ForegroundNotificationHelper
        // and stops both WidgetService and FishWorkService. Only after those stops does
        // WidgetHelper.startService run again.
        ForegroundNotificationHelper.INSTANCE.setForegroundStarted(true);
        advancedSettingFragment.getRootContext().stopService(new Intent(advancedSettingFragment.getRootContext(), WidgetService.class));
        advancedSettingFragment.getRootContext().stopService(new Intent(advancedSettingFragment.getRootContext(), FishWorkService.class));
        WidgetHelper.startService(advancedSettingFragment.getRootContext());
    }
}
