/*
 * Pairs a bitmap-to-bitmap operation with a string key naming it.
 */
package app.bitmap

import android.graphics.Bitmap

/**
 * Transform a Bitmap.
 */
interface BitmapTransform {

    val key: String

    fun transform(bitmap: Bitmap): Bitmap
}
