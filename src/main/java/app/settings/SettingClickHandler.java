package app.settings;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import app.album.AlbumLoginFragment;
import app.velroza.PhotoSettingFragment;
import app.widget10.SettingsStore;
import app.config.FeatureFlags;
import app.databinding.FormBinding;
import app.pager.BaseFragment;
import app.config2.AppSettings;
import app.config2.OtherDataHelper;
import app.config2.ShortcutCache;
import app.profile.EditProfileFragment;
import app.trim.OnTrimVideoListener;
import app.widget6.BoxWidgetManager;
import app.widget.config.WidgetSettingFragment;

import io.belvinor.android.box.data.HealthCodeResult;
import io.belvinor.android.box.view.videotrim.VideoTrimmerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared click listener. kind picks the action, and any kind outside 0 to 6 treats target as a
 * VideoTrimmerView.
 */
public final class SettingClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SettingClickHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Kind 0 is built by no caller, and no layout has the ShortcutSettingBinding it reads
                // (schemeSwitch); the original body stays as a comment:
                // boolean z;
                // ShortcutSettingBinding shortcutSettingBinding = (ShortcutSettingBinding) this.target;
                // boolean z2 = false;
                // HealthCodeResult loadHealthCodeResult = OtherDataHelper.loadHealthCodeResult();
                // boolean z3 = true;
                // // z is true only when a stored health code exists and is not Alipay.
                // if (!(loadHealthCodeResult == null || loadHealthCodeResult.isAlipay())) {
                // z = true;
                // } else {
                // z = false;
                // }
                // // z2 needs no non-Alipay health code and a scan option of type 0. Otherwise z3
                // // stays true and the switch is forced off.
                // if (!z && OtherDataHelper.getScanOption().type == 0) {
                // z2 = true;
                // }
                // // The scheme may stay on only if no shortcut option is explicitly turned off
                // if (z2) {
                // Boolean cachedPayUseAlipay = ShortcutCache.cachedPayUseAlipay;
                // // The cached value wins; the stored setting is read only when the cache is
                // // null.
                // if (cachedPayUseAlipay == null) {
                // cachedPayUseAlipay = AppSettings.shortcutPayUseAlipay.get();
                // }
                // // Null counts as not turned off, and only an explicit Boolean.FALSE blocks.
                // // For example, pay null, riding TRUE and route null clear z3 and keep the
                // // switch.
                // if (!Intrinsics.areEqual(cachedPayUseAlipay, Boolean.FALSE) && !Intrinsics.areEqual(OtherDataHelper.getRidingUseAlipay(), Boolean.FALSE) && !Intrinsics.areEqual(OtherDataHelper.getRouteUseAlipay(), Boolean.FALSE)) {
                // z3 = false;
                // }
                // }
                // // On rejection FALSE is stored, the switch is turned off, and no widget update is
                // // sent.
                // if (z3) {
                // ToastUtils.showShort("为保证微信正常跳转，跳转优化功能无法同时启用");
                // shortcutSettingBinding.schemeSwitch.setOpened(false);
                // kotlin.Lazy lazy = SettingsStore.kvLazy;
                // SettingsStore.putStoredValue("key_shortcut_scheme_2", Boolean.FALSE);
                // return;
                // }
                // kotlin.Lazy lazy2 = SettingsStore.kvLazy;
                // // The switch state is stored before the shortcut widgets are updated.
                // SettingsStore.putStoredValue("key_shortcut_scheme_2", Boolean.valueOf(shortcutSettingBinding.schemeSwitch.isOpened()));
                // BoxWidgetManager.updateWidgetsByType("shortcut", null);
                return;
            case 1:
                FormBinding formBinding = (FormBinding) this.target;
                // Copies switchSecond into the global flag, then redraws every widget.
                FeatureFlags.INSTANCE.setLoaded(formBinding.switchSecond.isOpened());
                BoxWidgetManager.refreshAllWidgets();
                return;
            case 2:
                BaseFragment albumLoginFragment = (AlbumLoginFragment) this.target;
                albumLoginFragment.finishActivity();
                return;
            case 3:
                BaseFragment widgetSettingFragment = (WidgetSettingFragment) this.target;
                widgetSettingFragment.finishActivity();
                return;
            case 4:
                BaseFragment photoSettingFragment = (PhotoSettingFragment) this.target;
                photoSettingFragment.finishActivity();
                return;
            case 5:
                // Kind 5 comes from app.timewidget.WidgetSettingFragment's toolbar.
                BaseFragment extraSettingFragment = (app.timewidget.WidgetSettingFragment) this.target;
                extraSettingFragment.finishActivity();
                return;
            case 6:
                BaseFragment editProfileFragment = (EditProfileFragment) this.target;
                editProfileFragment.finishActivity();
                return;
            default:
                VideoTrimmerView videoTrimmerView = (VideoTrimmerView) this.target;
                OnTrimVideoListener onTrimVideoListener = videoTrimmerView.getOnTrimVideoListener();
                // With no listener set, the tap does nothing.
                if (onTrimVideoListener != null) {
                    onTrimVideoListener.onCancel();
                    return;
                }
                return;
        }
    }
}
