package app.widget10

import android.content.Context
import android.widget.ImageView
import app.glide.GlideApp
import app.glide.ImageRequest
import com.box.picai.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import p1.l_2
import w1.g
import w1.v_2

/**
 * The constructor is private, so the only instance is Holder.INSTANCE, created on first access to
 * Holder.
 */
class GlideImageEngine private constructor() : ImageEngine {
        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
            // When assertValidRequest rejects the context, nothing loads and the ImageView is left
            // unchanged.
            if (!ActivityCompatHelper.assertValidRequest(context)) {
                return
            }
            val request: ImageRequest = GlideApp.with(context).c()
            request.S = url
            request.U = true
            // Album covers load at 180 by 180 with a placeholder shown until the image arrives.
            request.r(180, 180)
                .z()
                .h(l_2.a)
                .d0(
                    g(),
                    v_2(8)
                )
                .s(R.drawable.ps_image_placeholder)
                .L(imageView)
        }

        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            if (!ActivityCompatHelper.assertValidRequest(context)) {
                return
            }
            GlideApp.with(context).y(url).h(l_2.a).L(imageView)
        }


        override fun loadImage(
            context: Context,
            imageView: ImageView,
            url: String,
            maxWidth: Int,
            maxHeight: Int
        ) {
            if (!ActivityCompatHelper.assertValidRequest(context)) {
                return
            }
            // The image is bounded to the caller's maxWidth and maxHeight.
            GlideApp.with(context).y(url)
                .h(l_2.a)
                .r(maxWidth, maxHeight)
                .L(imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            if (!ActivityCompatHelper.assertValidRequest(context)) {
                return
            }
            // Grid cells load at a fixed 200 by 200 with the same placeholder as album covers.
            GlideApp.with(context)
                .y(url)
                .r(200, 200)
                .h(l_2.a)
                .c()
                .s(R.drawable.ps_image_placeholder)
                .L(imageView)
        }

        override fun pauseRequests(context: Context) {
            // Pauses and resumes the requests tied to this context, for example while a list
            // scrolls.
            com.bumptech.glide.c.c(context).e(context).r()
        }

        override fun resumeRequests(context: Context) {
            com.bumptech.glide.c.c(context).e(context).s()
        }

        object Holder {
            val INSTANCE = GlideImageEngine()
        }
    }
