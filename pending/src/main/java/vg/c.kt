/*
 * Keeps a context given at construction and caches the result of interceptContinuation(this) from
 * the context's tg.e_2.a_2.a element, or this itself when that element is absent.
 */
package vg

abstract class c(
    completion: tg.d_2<Any?>?,
    private val _context: tg.f?
) : a_2(completion) {
    constructor(completion: tg.d_2<Any?>?) : this(completion, completion?.context)

    /**
     * Throws when the stored context is null, as with the secondary constructor given a null
     * completion.
     */
    override fun getContext(): tg.f =
        _context!!

    @Transient
    private var intercepted: tg.d_2<Any?>? = null

    public fun intercepted(): tg.d_2<Any?> =
        intercepted
            ?: (getContext()[tg.e_2.a_2.a]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            getContext()[tg.e_2.a_2.a]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = b_2.a
    }
}
