package vg

import java.lang.reflect.Method

/**
 * a is a fixed holder with all three methods null. b starts null and any caller can reassign it.
 */
object f {
    // Holder for three reflected methods
    class a_2(
        @JvmField val a: Method?,
        @JvmField val b: Method?,
        @JvmField val c: Method?
    )

    // Instance without any methods
    @JvmField
    val a = a_2(null, null, null)

    // Mutable shared instance
    @JvmField
    var b: a_2? = null
}
