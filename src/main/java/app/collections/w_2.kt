package app.collections

/**
 * Decompiler name for kotlin.collections.CollectionsKt as some callers import it; each member
 * is the stdlib function it stands for.
 */
object w_2 {
    /** firstOrNull */
    @JvmStatic
    fun <T> r0(list: Iterable<T>): T? = list.firstOrNull()

    /** toIntArray */
    @JvmStatic
    fun L0(collection: Collection<Int>): IntArray = collection.toIntArray()

    /** take */
    @JvmStatic
    fun <T> H0(list: Iterable<T>, n: Int): List<T> = list.take(n)

    /** toMutableList (a copy of the list) */
    @JvmStatic
    fun <T> D0(list: Iterable<T>): List<T> = list.toMutableList()

    /** take, count first */
    @JvmStatic
    fun <T> I0(n: Int, list: Iterable<T>): List<T> = list.take(n)
}
