/*
 * A lambda that builds a log line naming the picture directory.
 */
package app.widget10

val pictureCacheSizeLog: () -> String
    get() = {
        "pictureCacheSize ".plus(MediaStorageUtils.picDir())
    }
