package app.render.gl

import android.content.Context
import android.util.Log

/** The whole asset at [path] as UTF-8 text (shader sources). */
fun readAsset(context: Context, path: String): String =
    context.assets.open(path).bufferedReader().use { it.readText() }

/** Logs a GL setup failure. */
fun loge(message: String) {
    Log.e("LayerRenderer", message)
}
