/*
 * View binding for a color-picker layout rooted in a ScrollView. It keeps direct references to the
 * containers, brightness bar and spacer so callers skip view lookups, and getRoot returns the
 * scroll view.
 */
package colorpicker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

public final class ColorPickerBinding implements ViewBinding {
    /**
     * Outermost view of the inflated layout, returned by getRoot.
     */
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final FrameLayout alphaContainer;

    @NonNull
    public final BrightnessSlideBar brightnessBar;

    @NonNull
    public final FrameLayout colorContainer;

    @NonNull
    public final FrameLayout previewContainer;

    @NonNull
    public final Space spacer;

    public ColorPickerBinding(@NonNull ScrollView rootView, @NonNull AlphaSlideBar alphaBar,
            @NonNull FrameLayout alphaContainer, @NonNull BrightnessSlideBar brightnessBar,
            @NonNull FrameLayout colorContainer, @NonNull ColorPickerView colorPicker,
            @NonNull FrameLayout previewContainer, @NonNull Space spacer) {
        this.rootView = rootView;
        this.alphaContainer = alphaContainer;
        this.brightnessBar = brightnessBar;
        this.colorContainer = colorContainer;
        this.previewContainer = previewContainer;
        this.spacer = spacer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
