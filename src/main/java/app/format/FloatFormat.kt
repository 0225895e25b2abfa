package app.format

/** Text form of a float for keys; equal values give equal text. */
object FloatFormat {
    fun format(value: Float): String = value.toString()
}
