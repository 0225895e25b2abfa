package stats

import kotlin.math.max

/**
 * Estimates shown on the birthday/life screens and widgets from the user's current age and the
 * age they chose to live to.
 */
object LifeEstimates {
    /** Years of remaining life per new love counted by [loveCount]. */
    private const val YEARS_PER_LOVE = 5

    /**
     * How many more people one may fall in love with: one for every [YEARS_PER_LOVE] whole years
     * left between [currentAge] and [deadAge]; never below zero.
     */
    fun loveCount(currentAge: Double, deadAge: Int): Int {
        val yearsLeft = (deadAge - currentAge).toInt()
        return max(0, yearsLeft / YEARS_PER_LOVE)
    }
}
