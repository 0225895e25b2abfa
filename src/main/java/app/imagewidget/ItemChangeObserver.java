/*
 * LiveData observer that redraws one list item's widget preview whenever new PhotoWidgetData
 * arrives. It passes the item's style type and family, its watermark theme and size level, and the
 * new data to AppHelper.renderWidgetPreview, with the item's layWidget container as the target.
 */
package app.imagewidget;

import android.content.Context;

import androidx.lifecycle.Observer;

import app.data.PhotoWidgetData;
import app.data.WatermarkSetting;
import app.data.WatermarkTheme;
import app.data.WidgetStyleData;
import io.belvinor.android.box.databinding.ListItemMyWidgetBinding;
import app.widget10.AppHelper;

import kotlin.jvm.internal.Intrinsics;

import android.widget.FrameLayout;

public final class ItemChangeObserver implements Observer {
    public final WatermarkSetting detail;
    public final ListItemMyWidgetBinding binding;
    public final WidgetStyleData detail2;
    public final ExploreItemProvider owner;

    public ItemChangeObserver(ExploreItemProvider exploreItemProvider, WidgetStyleData widgetStyleData, ListItemMyWidgetBinding selectableLoadingBinding, WatermarkSetting watermarkSetting) {
        this.owner = exploreItemProvider;
        this.detail2 = widgetStyleData;
        this.binding = selectableLoadingBinding;
        this.detail = watermarkSetting;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ExploreItemProvider exploreItemProvider = this.owner;
        WidgetStyleData widgetStyleData = this.detail2;
        ListItemMyWidgetBinding selectableLoadingBinding = this.binding;
        // The watermark setting is the only field that is not null-checked; a null setting is
        // handled in the lines below instead.
        WatermarkSetting watermarkSetting = this.detail;
        PhotoWidgetData photoWidgetData = (PhotoWidgetData) obj;
        Intrinsics.checkNotNullParameter(exploreItemProvider, "this$0");
        Intrinsics.checkNotNullParameter(widgetStyleData, "$item");
        Intrinsics.checkNotNullParameter(selectableLoadingBinding, "$this_null");
        Context context = exploreItemProvider.getContext();
        String type = widgetStyleData.getType();
        String family = widgetStyleData.getFamily();
        FrameLayout layWidget = selectableLoadingBinding.layWidget;
        Intrinsics.checkNotNullExpressionValue(layWidget, "layWidget");
        // A missing setting or theme falls back to WatermarkTheme.DEFAULT, and a missing setting
        // gives a null size level; the photo data is passed on even when it is null.
        WatermarkTheme theme = watermarkSetting == null ? null : watermarkSetting.getTheme();
        AppHelper.renderWidgetPreview(context, type, family, layWidget, theme == null ? WatermarkTheme.DEFAULT : theme, watermarkSetting != null ? watermarkSetting.getSizeLevel() : null, photoWidgetData);
    }
}
