/*
 * Sets up the image-loading library once, through the module picked up by @GlideModule. The first
 * override fills the builder's fields: a store named "glide_image_disk_cache", default request
 * options that add GlideErrorTransform and GlideInit.defaultOptions, two sizes taken from a
 * calculator, the LoaderFactory, and a log level based on whether the app is debuggable.
 * LoaderFactory passes each context and factory on to GlideCacheLoader.
 */
package io.belvinor.android.sdk.glide.request

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import com.bumptech.glide.annotation.GlideModule
import config.GlideInit
import glide.GlideCacheLoader
import glide.GlideErrorTransform

@GlideModule
class AppGlideModule : d2.a_2() {

    object LoaderFactory : c2.d_2 {
        override fun a(context: Context, factory: com.bumptech.glide.j_2.b_2): c2.c {
            return GlideCacheLoader(context, factory)
        }
    }

    override fun a(context: Context, builder: com.bumptech.glide.d_2) {
        // 250L * 1024 * 1024 is 262,144,000, and the L makes the product a Long.
        builder.h = r1.f(context, "glide_image_disk_cache", 250L * 1024 * 1024)
        builder.l = com.bumptech.glide.e_2(
            f2.e_2()
                .x(w1.l_2.f_2, m1.b_2.PREFER_ARGB_8888)
                .x(a2.i_2.a, m1.b_2.PREFER_ARGB_8888)
                .g()
                .i(GlideErrorTransform())
                .a(GlideInit.defaultOptions)
        )
        val calculator = r1.i_2(
            r1.i_2.a_2(context).apply {
                f = 0.25f
                e = 0.4f
            }
        )
        builder.e = r1.g(calculator.b.toLong())
        builder.c = q1.i_2(calculator.a.toLong())

        builder.j = LoaderFactory

        val logLevel = run {
            // FLAG_DEBUGGABLE is set for debuggable builds, which log at DEBUG. All other builds
            // log at WARN.
            val isDebug = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 // 编译为 debug 版
            if (isDebug) Log.DEBUG else Log.WARN
        }
        if (logLevel < Log.VERBOSE || logLevel > Log.ERROR) {
            throw IllegalArgumentException("Log level must be one of Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, or Log.ERROR")
        }
        builder.k = logLevel
    }

    override fun b(context: Context, glide: com.bumptech.glide.c, registry: com.bumptech.glide.h_2) {
        GlideInit.defaultOptions
    }
}
