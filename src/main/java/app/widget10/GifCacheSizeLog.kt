/*
 * Running the lambda prepares the Gif folder with a no-media marker and returns a log line naming
 * it.
 */
package app.widget10

import app.util.BundleUtils

val gifCacheSizeLog: () -> String
    get() = {
        val dir = BundleUtils.childFile(MediaStorageUtils.appFilesDir(), "Gif")
        MediaStorageUtils.ensureDirectory(dir)
        MediaStorageUtils.addNoMediaFile(dir)
        "pictureCacheSize gif $dir"
    }
