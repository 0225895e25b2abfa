/*
 * Holds a settings screen with its LinearLayout root, a toolbar, four SwitchViews, three
 * SettingItemViews, several ConstraintLayout rows, a footer, a divider, two images and a version
 * text. Callers reach each control through a field instead of a lookup by ID. getRoot returns the
 * root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.iielse.switchbutton.SwitchView;

import io.belvinor.android.box.setting.SettingItemView;

public final class SettingsBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, so getRoot returns it widened to View.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout aboutItem;

  @NonNull
  public final ImageView arrowImage;

  /**
   * autoSaveSwitch, notifySwitch, soundSwitch and vibrateSwitch all share the SwitchView type, so
   * each is told apart only by its field.
   */
  @NonNull
  public final SwitchView autoSaveSwitch;

  @NonNull
  public final ImageView avatarImage;

  /**
   * The plain rows, such as about, cache, clear, feedback, notice, privacy and account, are
   * ConstraintLayouts with no typed children here, so their contents must be reached through the
   * row view itself.
   */
  @NonNull
  public final ConstraintLayout cacheItem;

  @NonNull
  public final ConstraintLayout clearItem;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout feedbackItem;

  @NonNull
  public final LinearLayout footer;

  /**
   * languageItem, logoutItem and versionItem are SettingItemViews, unlike the ConstraintLayout
   * rows around them.
   */
  @NonNull
  public final SettingItemView languageItem;

  @NonNull
  public final SettingItemView logoutItem;

  @NonNull
  public final ConstraintLayout noticeItem;

  @NonNull
  public final SwitchView notifySwitch;

  @NonNull
  public final ConstraintLayout privacyItem;

  @NonNull
  public final SwitchView soundSwitch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SettingItemView versionItem;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final SwitchView vibrateSwitch;

  /**
   * accountItem is declared last among the fields but is the fifteenth constructor argument.
   */
  @NonNull
  public final ConstraintLayout accountItem;

  /**
   * The argument order groups views by type and differs from the field order. The four switches
   * come first, then two images, then the layout rows with languageItem mixed in among them.
   * Because so many arguments share a type, a misplaced one compiles and silently binds a control
   * to the wrong field, so calls must follow this exact order.
   */
  public SettingsBinding(@NonNull LinearLayout rootView, @NonNull SwitchView autoSaveSwitch,
      @NonNull SwitchView notifySwitch, @NonNull SwitchView soundSwitch,
      @NonNull SwitchView vibrateSwitch, @NonNull ImageView arrowImage,
      @NonNull ImageView avatarImage, @NonNull ConstraintLayout aboutItem,
      @NonNull ConstraintLayout cacheItem, @NonNull ConstraintLayout clearItem,
      @NonNull SettingItemView languageItem, @NonNull ConstraintLayout feedbackItem,
      @NonNull ConstraintLayout noticeItem, @NonNull ConstraintLayout privacyItem,
      @NonNull ConstraintLayout accountItem, @NonNull LinearLayout footer,
      @NonNull SettingItemView logoutItem, @NonNull SettingItemView versionItem,
      @NonNull Toolbar toolbar, @NonNull TextView versionText, @NonNull View divider) {
    this.rootView = rootView;
    this.aboutItem = aboutItem;
    this.arrowImage = arrowImage;
    this.autoSaveSwitch = autoSaveSwitch;
    this.avatarImage = avatarImage;
    this.cacheItem = cacheItem;
    this.clearItem = clearItem;
    this.divider = divider;
    this.feedbackItem = feedbackItem;
    this.footer = footer;
    this.languageItem = languageItem;
    this.logoutItem = logoutItem;
    this.noticeItem = noticeItem;
    this.notifySwitch = notifySwitch;
    this.privacyItem = privacyItem;
    this.soundSwitch = soundSwitch;
    this.toolbar = toolbar;
    this.versionItem = versionItem;
    this.versionText = versionText;
    this.vibrateSwitch = vibrateSwitch;
    this.accountItem = accountItem;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
