/*
 * Resource lookups that take the Context as a trailing parameter and wrap ContextCompat for colors
 * and drawables.
 */
@file:JvmName("ContextKt")

package app.ui3

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun colorOf(@ColorRes id: Int, context: Context): Int = ContextCompat.getColor(context, id)

/**
 * Throws instead of returning null when the id cannot be resolved.
 */
fun getDrawableOrThrow(@DrawableRes id: Int, context: Context): Drawable =
    ContextCompat.getDrawable(
        context,
        id
    ) ?: throw IllegalArgumentException("invalid drawable id $id")
