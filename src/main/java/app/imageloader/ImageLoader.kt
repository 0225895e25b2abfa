package app.imageloader

import android.content.Context

interface ImageLoader {
    fun getDefaults(): f0.a_2

    fun getComponents(): ComponentRegistry

    fun getMemoryCache(): d0.b_2?

    suspend fun execute(request: f0.g): f0.h_2

    fun enqueue(request: f0.g): f0.c

    class ImageLoaderBuilder(context: Context) {
        /**
         * Keeps the application context, so the builder never holds an activity.
         */
        val appContext: Context = context.applicationContext
        var defaults: f0.a_2 = k0.c.a
        var loggerDelegate: k0.i_2 = k0.i_2()
    }
}
