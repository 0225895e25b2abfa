/*
 * Gives Glide bitmap transformations one string key, made of the literal 100 followed by the
 * subclass's version key, and uses it for disk-cache hashing, equals and hashCode.
 */
package app.transform

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

abstract class BaseBitmapTransformation: BitmapTransformation() {

    final override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKey.toByteArray(Key.CHARSET))
    }

    abstract fun getVersionKey():String
    /**
     * For example, a version key of "X5" gives "100X5".
     */
    val cacheKey: String
        get() = String.format("%s%s", 100, getVersionKey())

    final override fun equals(other: Any?): Boolean {
        return if (other != null && javaClass.isAssignableFrom(other.javaClass)) {
            cacheKey == (other as BaseBitmapTransformation).cacheKey
        } else false

    }

    final override fun hashCode(): Int {
        return cacheKey.hashCode()
    }

}
