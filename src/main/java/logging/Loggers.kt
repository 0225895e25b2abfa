package logging

import app.log.LoggerHub
import app.logtag.tagged

object Loggers {
  /**
   * Messages logged here end with the process name and pid.
   */
  val ifNetLogger = PrefixedLogger(tagged(LoggerHub, "IfNet"))
}

/** The IfNet (network) logger, for callers that import `logging.ifNetLogger`. */
val ifNetLogger: PrefixedLogger get() = Loggers.ifNetLogger
