/*
 * Adds a fixed arity on top of c; toString uses g0_2.a only when completion is null.
 */
package vg

import ch.g0_2
import ch.j_2

abstract class i_2(
    private val arity: Int,
    completion: tg.d_2<Any?>?
) : c(completion), j_2<Any?> {
    constructor(arity: Int) : this(arity, null)

    override fun getArity(): Int = arity

    override fun toString(): String =
        if (completion == null) g0_2.a(this) else super.toString()
}
