package app.transform

import m1.f
import w1.e_2
import java.security.MessageDigest

abstract class BaseBitmapTransformation: e_2() {

    final override fun b(messageDigest: MessageDigest) {
        // The digest input is the same cacheKey used by equals and hashCode, so all three agree.
        messageDigest.update(cacheKey.toByteArray(f.a))
    }

    abstract fun getVersionKey():String
    val cacheKey: String
        get() = String.format("%s%s", 100, getVersionKey())

    final override fun equals(other: Any?): Boolean {
        // Also matches subclass instances, then compares only cache keys.
        return if (other != null && javaClass.isAssignableFrom(other.javaClass)) {
            cacheKey == (other as BaseBitmapTransformation).cacheKey
        } else false

    }

    final override fun hashCode(): Int {
        return cacheKey.hashCode()
    }

}
