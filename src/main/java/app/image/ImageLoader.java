/*
 * Declares how images are shown from a Uri into three kinds of view. The ImageView methods also
 * take an int and a Drawable, the ImageViewTouch methods take two ints, and showLargeImage takes
 * only the Context, a SubsamplingScaleImageView and the Uri.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public interface ImageLoader {

    void showImage(Context context, int defaultValue, Drawable defaultDrawable, ImageView view, Uri uri);

    void showImagePlaceholder(Context context, int defaultValue, Drawable defaultDrawable, ImageView view, Uri uri);

    void showTouchImage(Context context, int defaultValue, int limitUserResolution, ImageViewTouch view, Uri uri);

    void showTouchThumb(Context context, int defaultValue, int limitUserResolution, ImageViewTouch view, Uri uri);

    void showLargeImage(Context context, SubsamplingScaleImageView view, Uri uri);
}
