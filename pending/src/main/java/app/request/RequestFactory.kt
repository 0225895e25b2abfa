/*
 * Turns an ImageRequest plus a resolved size into a DecodeRequest, and turns a failure into an
 * ErrorResult. A decode strategy is picked once, from the platform level and a flag. Together with
 * canApplyConfig, it decides whether the requested bitmap config is kept or replaced by ARGB_8888.
 * The chosen config then also limits whether RGB_565 is allowed. errorResult lives in the
 * companion, so it needs no factory instance.
 */
package app.request

import android.graphics.Bitmap
import android.os.Build
import app.imageload.DrawableViewTarget
import app.imageloader.ImageLoader
import sizing.Dimension
import sizing.Size2
import app.util.Configs
import app.util.DecodeStrategy
import app.util.DefaultStrategy
import app.util.HardwareStrategy
import app.util.SdkFlags
import app.util.Settings
import app.util.isHardware
import app.util.resolveDrawable
import app.util.resolveSizeResolver

/**
 * Builds decode requests and error results for image requests.
 */
internal class RequestFactory(
    private val engine: ImageLoader,
    private val settings: Settings,
) {
    /**
     * The branches are tested in order, so the flag turns hardware off even on API 28 and above.
     * For example, SDK 27 gives DefaultStrategy, and SDK 30 without the flag gives
     * HardwareStrategy(allowHardware = true).
     */
    private val strategy: DecodeStrategy = when {
        // Before API 26, or when the flag is set, hardware is not allowed.
        Build.VERSION.SDK_INT < 26 || SdkFlags.isHardwareDisabled -> HardwareStrategy(allowHardware = false)
        Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27 -> DefaultStrategy()
        else -> {
            HardwareStrategy(allowHardware = true)
        }
    }

    /**
     * Most fields are copied straight from the request; only the config, maxBitmapSize,
     * allowRgb565 and precision are derived here.
     */
    fun createRequest(request: ImageRequest, size: Size2): DecodeRequest {
        // Keep the requested config only if the transformations, the target and the strategy allow it.
        val config = if ((request.transformations.isEmpty() ||
                    Configs.SUPPORTED.contains(request.config)) &&
            canApplyConfig(request, request.config) && strategy.isSupported(size)
        ) {
            request.config
        } else {
            // This fallback is used whenever any of the three checks fails, for example a hardware
            // config on a request with allowHardware set to false.
            Bitmap.Config.ARGB_8888
        }

        // When the setting is off, the request's own limit is ignored and the fixed value 4 is
        // passed instead.
        val maxBitmapSize = if (settings.isMaxSizeEnabled) {
            request.maxBitmapSize
        } else {
            4
        }

        // This uses the final config, so a request that fell back to ARGB_8888 can still allow
        // RGB_565. Any transformation, or a final config of ALPHA_8, turns it off.
        val allowRgb565 = request.allowRgb565 &&
                request.transformations.isEmpty() && config != Bitmap.Config.ALPHA_8

        // If either dimension is Undefined, the request's precision is replaced by the fixed value
        // 2.
        val precision = if (size.width == Dimension.Undefined || size.height == Dimension.Undefined) {
            2
        } else {
            request.precision
        }
        return DecodeRequest(
            context = request.context,
            bitmapConfig = config,
            data = request.data,
            size = size,
            precision = precision,
            sizeResolver = request.resolveSizeResolver(),
            allowRgb565 = allowRgb565,
            scale = request.scale,
            memoryCachePolicy = request.memoryCachePolicy,
            diskCachePolicyOptions = request.diskCachePolicyOptions,
            networkCachePolicy = request.networkCachePolicy,
            colorSpace = request.colorSpace,
            extras = request.extras,
            tags = request.tags,
            maxBitmapSize = maxBitmapSize,
        )
    }

    /**
     * Non-hardware configs always pass. A hardware config needs allowHardware, and for a
     * DrawableViewTarget it also needs the view to be detached or hardware accelerated. Any other
     * target type passes.
     */
    private fun canApplyConfig(request: ImageRequest, config: Bitmap.Config): Boolean {
        if (!config.isHardware) return true
        if (!request.allowHardware) return false

        val target = request.target
        return if (target is DrawableViewTarget) {
            val view = target.view

            // An attached view without hardware acceleration can't take a hardware config.
            (!view.isAttachedToWindow || view.isHardwareAccelerated)
        } else {
            true
        }
    }


    companion object {
        /** Convert the [throwable] into an [ErrorResult]. */
        fun errorResult(request: ImageRequest, throwable: Throwable): ErrorResult {
            // For an ImageUrlEvent the placeholder is tried first, and the error drawable is used
            // only if that resolves to null. Any other throwable goes straight to the error
            // drawable, which may also be null.
            val errorDrawable = if (throwable is ImageUrlEvent) {
                request.resolveDrawable(request.placeholderRes, request.placeholder, request.defaults.defaultPlaceholder) ?:
                request.resolveDrawable(request.errorRes, request.errorDrawable, request.defaults.defaultError)
            } else {
                request.resolveDrawable(request.errorRes, request.errorDrawable, request.defaults.defaultError)
            }
            return ErrorResult(errorDrawable, request, throwable)
        }

    }
}
