/*
 * LiveData observer for one list item. Each emitted PhotoWidgetData is stored in a shared
 * Ref.ObjectRef. When the value is non-null, its first image path is loaded into the item's small
 * ImageView, which is then shown. The three fields are fixed at construction and are checked for
 * null on every call.
 */
package app.imagewidget;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.data.PhotoWidgetData;
import io.belvinor.android.box.databinding.ListItemMyWidgetBinding;
import kotlin.collections.CollectionsKt;
import app.util.BundleUtils;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class ImageBindObserver implements Observer {
    public final ExploreItemProvider detail;
    public final Ref.ObjectRef holder;
    public final ListItemMyWidgetBinding owner;

    public ImageBindObserver(Ref.ObjectRef bottomSheetHolder, ListItemMyWidgetBinding selectableLoadingBinding, ExploreItemProvider exploreItemProvider) {
        this.holder = bottomSheetHolder;
        this.owner = selectableLoadingBinding;
        this.detail = exploreItemProvider;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Ref.ObjectRef bottomSheetHolder = this.holder;
        ListItemMyWidgetBinding selectableLoadingBinding = this.owner;
        ExploreItemProvider exploreItemProvider = this.detail;
        PhotoWidgetData photoWidgetData = (PhotoWidgetData) obj;
        Intrinsics.checkNotNullParameter(bottomSheetHolder, "$photoWidgetData");
        Intrinsics.checkNotNullParameter(selectableLoadingBinding, "$this_null");
        Intrinsics.checkNotNullParameter(exploreItemProvider, "this$0");
        // A null value skips the image work and leaves the view's visibility as it was, but the
        // holder below is still set to null.
        if (photoWidgetData != null) {
            ImageView imageView = selectableLoadingBinding.ivSmallImage;
            Intrinsics.checkNotNullExpressionValue(imageView, "ivSmallImage");
            // firstOrNull gives null for an empty imagePaths list, so loadImage then receives no
            // path.
            BundleUtils.loadImage(imageView, CollectionsKt.firstOrNull(photoWidgetData.imagePaths), new ItemImageLoader(exploreItemProvider));
            View smallImageView = selectableLoadingBinding.ivSmallImage;
            Intrinsics.checkNotNullExpressionValue(smallImageView, "ivSmallImage");
            smallImageView.setVisibility(0);
        }
        // The value is stored after the image step, so the holder always holds the latest
        // emission, including null.
        bottomSheetHolder.element = photoWidgetData;
    }
}
