/*
 * Gives each calling thread its own lazily created java.util.Random for the draws in RandomBase.
 */
package app.random

import java.util.Random

class ThreadLocalRandomBase : RandomBase() {
  private val storage: ThreadLocal<Random> = object : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
  }

  override val random: Random
    get() = storage.get()
}
