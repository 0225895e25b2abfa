/*
 * Holds references to the shortcut widget setting page's views: a 4x2 preview, a toolbar, a
 * scrolling content area, seven ConstraintLayout rows, seven TextViews and a switch. Every view
 * reaches it through the public constructor, which only assigns its arguments to final fields and
 * checks nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.github.iielse.switchbutton.SwitchView;

/**
 * Shortcut widget setting page (fragment_shortcut_widget_setting), built by ShortcutSettingFragment's inflater; the rows, labels and the scheme switch are read through it.
 */
public final class FragmentShortcutWidgetSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layWidgetPreview4x2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvWeatherCity;

  @NonNull
  public final NestedScrollView layContent;

  @NonNull
  public final ConstraintLayout layHealthCode;

  @NonNull
  public final ConstraintLayout layPayApp;

  @NonNull
  public final ConstraintLayout layRidingApp;

  @NonNull
  public final ConstraintLayout layRouteApp;

  @NonNull
  public final ConstraintLayout layScanApp;

  @NonNull
  public final ConstraintLayout layWeatherCity;

  @NonNull
  public final ConstraintLayout layWidgetEdit;

  /**
   * Set from the constructor's shortcutSchemeSwitch parameter; the field name differs from the
   * parameter name, so search by both when tracing it.
   */
  @NonNull
  public final SwitchView shortcutScheme2Switch;

  @NonNull
  public final TextView tvHealthCodeCity;

  @NonNull
  public final TextView tvPayApp;

  @NonNull
  public final TextView tvRidingApp;

  @NonNull
  public final TextView tvRouteApp;

  @NonNull
  public final TextView tvScanApp;

  @NonNull
  public final TextView tvShortcutScheme;

  /**
   * Parameter names and order differ from the fields. contentLayout becomes layContent,
   * previewLayout becomes layWidgetPreview4x2, and shortcutSchemeSwitch becomes
   * shortcutScheme2Switch. The preview comes after the seven row layouts. Seven parameters are
   * ConstraintLayouts and seven are TextViews, so a swapped pair compiles and binds the wrong view
   * without error.
   */
  public FragmentShortcutWidgetSettingBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView contentLayout,
      @NonNull ConstraintLayout healthCodeLayout,
      @NonNull ConstraintLayout payAppLayout,
      @NonNull ConstraintLayout ridingAppLayout,
      @NonNull ConstraintLayout routeAppLayout,
      @NonNull ConstraintLayout scanAppLayout,
      @NonNull ConstraintLayout weatherCityLayout,
      @NonNull ConstraintLayout widgetEditLayout,
      @NonNull FrameLayout previewLayout,
      @NonNull SwitchView shortcutSchemeSwitch,
      @NonNull Toolbar toolbar,
      @NonNull TextView tvHealthCodeCity,
      @NonNull TextView tvPayApp,
      @NonNull TextView tvRidingApp,
      @NonNull TextView tvRouteApp,
      @NonNull TextView tvScanApp,
      @NonNull TextView tvShortcutScheme,
      @NonNull TextView tvWeatherCity) {
    this.rootView = rootView;
    this.layWidgetPreview4x2 = previewLayout;
    this.toolbar = toolbar;
    this.tvWeatherCity = tvWeatherCity;
    this.layContent = contentLayout;
    this.layHealthCode = healthCodeLayout;
    this.layPayApp = payAppLayout;
    this.layRidingApp = ridingAppLayout;
    this.layRouteApp = routeAppLayout;
    this.layScanApp = scanAppLayout;
    this.layWeatherCity = weatherCityLayout;
    this.layWidgetEdit = widgetEditLayout;
    this.shortcutScheme2Switch = shortcutSchemeSwitch;
    this.tvHealthCodeCity = tvHealthCodeCity;
    this.tvPayApp = tvPayApp;
    this.tvRidingApp = tvRidingApp;
    this.tvRouteApp = tvRouteApp;
    this.tvScanApp = tvScanApp;
    this.tvShortcutScheme = tvShortcutScheme;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed as the constructor's first argument.
    return rootView;
  }

}
