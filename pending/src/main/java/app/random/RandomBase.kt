/*
 * Routes every draw to the java.util.Random that the subclass supplies.
 */
package app.random

import java.util.Random

abstract class RandomBase : AbstractRandom() {
  abstract val random: Random

  final override fun nextBits(bitCount: Int): Int {
    // Keeps the top bitCount bits, so 3 gives 0..7; the mask forces 0 when bitCount is 0.
    return random.nextInt().ushr(32 - bitCount) and (-bitCount shr 31)
  }

  final override fun nextInt2(): Int = random.nextInt()

  final override fun nextIntBounded(bound: Int): Int = random.nextInt(bound)
}
