/*
 * Pins the context to tg.g.a and rejects, at construction, any non-null completion whose context
 * is another instance.
 */
package vg

abstract class g(
    completion: tg.d_2<Any?>?
) : a_2(completion) {
    override fun getContext(): tg.f =
        tg.g.a

    init {
        if (completion != null) {
            require(completion.context === tg.g.a) {
                "Coroutines with restricted suspension must have EmptyCoroutineContext"
            }
        }
    }
}
