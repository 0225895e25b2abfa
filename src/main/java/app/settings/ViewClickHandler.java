package app.settings;

import android.view.View;

import app.album.AlbumMainFragment;
import app.album.AlbumPublishFragment;
import app.velroza.VelroZaFragment;
import app.velroza.PhotoWidgetSettingFragment;
import app.config.FeatureFlags;
import app.countdown.setting.CountDownSettingFragment;
import app.pager.BaseFragment;
import privilor.PriviLorFragment;

import io.belvinor.android.box.view.videotrim.VideoTrimmerView;

/**
 * Shared click listener. kind picks the action, and target must be the type that case casts to, or
 * the cast throws ClassCastException.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0, 1 and 3 to 8 only close the host screen. Any other kind, negative ones
        // included, falls to the default and treats target as a VideoTrimmerView.
        switch (this.kind) {
            case 0:
                // Kind 0 is built by no caller, and no ExploreWidgetFragment class exists; the
                // original body stays as a comment:
                // BaseFragment exploreWidgetFragment = (ExploreWidgetFragment) this.target;
                // exploreWidgetFragment.finishActivity();
                return;
            case 1:
                BaseFragment shortcutSettingFragment = (ShortcutSettingFragment) this.target;
                shortcutSettingFragment.finishActivity();
                return;
            case 2:
                // Kind 2 is built by no caller, and no layout has the SwitchSettingBinding it reads
                // (blurSwitch); the original body stays as a comment:
                // SwitchSettingBinding switchSettingBinding = (SwitchSettingBinding) this.target;
                // // Copies blurSwitch's J value at click time into the global flag; nothing here
                // // persists it.
                // FeatureFlags.INSTANCE.setPending(switchSettingBinding.blurSwitch.isOpened());
                return;
            case 3:
                BaseFragment albumMainFragment = (AlbumMainFragment) this.target;
                albumMainFragment.finishActivity();
                return;
            case 4:
                BaseFragment albumPublishFragment = (AlbumPublishFragment) this.target;
                albumPublishFragment.finishActivity();
                return;
            case 5:
                BaseFragment countDownSettingFragment = (CountDownSettingFragment) this.target;
                countDownSettingFragment.finishActivity();
                return;
            case 6:
                BaseFragment priviLorFragment = (PriviLorFragment) this.target;
                priviLorFragment.finishActivity();
                return;
            case 7:
                BaseFragment velroZaFragment = (VelroZaFragment) this.target;
                velroZaFragment.finishActivity();
                return;
            case 8:
                BaseFragment photoWidgetSettingFragment = (PhotoWidgetSettingFragment) this.target;
                photoWidgetSettingFragment.finishActivity();
                return;
            default:
                // Every caller passes kind 4, 6, 7 or 8, and VideoTrimmerView has no handleClick;
                // the original call stays as a comment:
                // VideoTrimmerView.handleClick((VideoTrimmerView) this.target);
                return;
        }
    }
}
