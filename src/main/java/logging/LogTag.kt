package logging

/** Tags for lines written with [logMessage]; a line's tag is the constant's name. */
enum class LogTag {
    DEFAULT
}
