/*
 * Keeps the application's AssetManager and a mutable typeface that starts as null, with a shared,
 * nullable instance slot in the companion.
 */
package app.widget10

import android.app.Application
import android.content.res.AssetManager
import android.graphics.Typeface

class FontManager(application: Application) {

        val assets: AssetManager = application.assets

    var typeface: Typeface? = null

        companion object {
            var instance: FontManager? = null
        }
    }
