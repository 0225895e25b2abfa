/*
 * Singleton two-Int function that ignores both arguments and returns Unit.
 */
package app.touch

/**
 * 占位函数
 */
object IntPairNoOp : Function2<Int, Int, Unit> {
    override fun invoke(p1: Int, p2: Int) {
    }
}
