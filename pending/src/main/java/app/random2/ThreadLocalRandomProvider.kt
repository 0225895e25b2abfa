/*
 * Backs RandomBase with the calling thread's ThreadLocalRandom, so each thread draws from its own
 * generator and range bounds exclude the maximum.
 */
package app.random2

import app.random.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomBase() {

    override fun nextIntInRange(min: Int, maxExclusive: Int): Int {
        return ThreadLocalRandom.current().nextInt(min, maxExclusive)
    }

    override val random: Random
        get() {
            return ThreadLocalRandom.current()
        }
}
