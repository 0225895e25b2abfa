package app.state

/**
 * The phases of the fish-work (摸鱼) countdown widget. The widgets store the phase as its [value]
 * (1 = working … 5 = dinner); [ordinal] gives the enum position their `when` switches on.
 */
enum class WorkState(val value: Int) {
    WORKING(1),
    LUNCH_READY(2),
    LUNCHING(3),
    DINNER_READY(4),
    DINNERING(5);

    companion object {
        @JvmStatic
        fun of(value: Int): WorkState? = entries.firstOrNull { it.value == value }

        /** The enum position of the stored [value]; -1 for a value that is no phase. */
        @JvmStatic
        fun ordinal(value: Int): Int = of(value)?.ordinal ?: -1

        @JvmStatic
        fun ordinalOf(value: Int): Int = ordinal(value)

        /** The phase's name for logs; the raw value when it is no phase. */
        @JvmStatic
        fun nameOf(value: Int): String = of(value)?.name ?: value.toString()
    }
}
