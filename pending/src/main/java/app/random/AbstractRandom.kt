package app.random

import java.io.Serializable

abstract class AbstractRandom {

  abstract fun nextBits(bitCount: Int): Int

  abstract fun nextInt2(): Int

  abstract fun nextIntBounded(until: Int): Int

  open fun nextIntInRange(from: Int, until: Int): Int {
    if (until <= from)
      throw IllegalArgumentException("Random range is empty: [$from, $until).")

    val n = until - from
    // n is negative when the range spans more than 2^31 values; MIN_VALUE is exactly 2^31 and
    // still fits the fast path.
    if (n > 0 || n == Integer.MIN_VALUE) {
      var rnd: Int

      // Fast path for power of 2 bound
      if ((n and -n) == n) {
        // n = 8 has 28 leading zeros, so 3 bits are drawn, giving 0 to 7.
        rnd = nextBits(31 - Integer.numberOfLeadingZeros(n))
      } else {
        // Non power of 2 bound requires entropy truncation until get a value inside of a range
        var bits: Int
        do {
          bits = nextInt2() ushr 1
          rnd = bits % n
        } while (bits - rnd + (n - 1) < 0)
      }
      return from + rnd
    } else {
      // Range is larger than Int can represent, rejection sampling
      var rnd: Int
      do {
        // Draws over the whole Int range and keeps only values in [from, until).
        rnd = nextInt2()
      } while (rnd < from || rnd >= until)
      return rnd
    }
  }

  private class SerializableRandom : AbstractRandom(), Serializable {
    override fun nextBits(bitCount: Int): Int = defaultImpl.nextBits(bitCount)

    override fun nextInt2(): Int = defaultImpl.nextInt2()

    override fun nextIntBounded(until: Int): Int = defaultImpl.nextIntBounded(until)

    override fun nextIntInRange(from: Int, until: Int): Int = defaultImpl.nextIntInRange(from, until)
  }

  companion object {
    // The platform default: the calling thread's ThreadLocalRandom.
    private val defaultImpl: AbstractRandom = app.random2.ThreadLocalRandomProvider()

    private val serializableDefault = SerializableRandom()
  }
}
