/*
 * Returns a fixed label followed by MediaStorageUtils.publicPicturesDir() in string form.
 */
package app.widget10

object PictureCacheInfo {
    operator fun invoke(): String {
        val dcimDir = MediaStorageUtils.publicPicturesDir()
        return "pictureCacheSize pictureStorageDir $dcimDir"
    }
}
