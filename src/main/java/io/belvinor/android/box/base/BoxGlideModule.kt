/*
 * Extends Glide's AppGlideModule with no overrides, keeping the base defaults.
 */
package io.belvinor.android.box.base

import androidx.compose.runtime.internal.StabilityInferred
import com.bumptech.glide.module.AppGlideModule as AppImageModule

@StabilityInferred(parameters = 0)
class BoxGlideModule : AppImageModule()
