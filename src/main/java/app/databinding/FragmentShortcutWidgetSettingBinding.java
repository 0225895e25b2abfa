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
 * Shortcut widget setting page (fragment_shortcut_widget_setting), built by ShortcutSettingFragment's inflater; only the preview frame and the weather city are read through it.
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
