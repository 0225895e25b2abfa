package ext

import android.graphics.Bitmap
import android.widget.ImageView
import app.util.BundleUtils
import com.bumptech.glide.load.Transformation

/** Loads a drawable resource (or any Glide model) into this view through [corners]. */
fun ImageView.loadRoundedImage(model: Any?, corners: Transformation<Bitmap>) =
    BundleUtils.loadImage(this, model, corners)
