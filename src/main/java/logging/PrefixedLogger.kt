/*
 * Forwards each log call to a delegate sink and appends " - processName(pid)" to the message. The
 * process name comes from Application.getProcessName on Android P and later, and from
 * ProcessChecker otherwise.
 */
package logging

import android.app.Application
import android.os.Build
import android.os.Process
import app.device2.ProcessChecker
import app.log.LogSink

class PrefixedLogger(private val delegate: LogSink) : LogSink() {

  override fun log(level: Int, tag: String, message: Function0<String>, exception: Throwable?) {
    val prefix = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      Application.getProcessName()
    } else {
      ProcessChecker.processName
    } + "(${Process.myPid()})"
    // The prefix is built right away, but the message text is built only when the delegate invokes
    // PrefixedMessage.
    delegate.log(level, tag, PrefixedMessage(prefix, message), exception)
  }

  private class PrefixedMessage(
    val prefix: String,
    val message: Function0<String>
  ) :
    Function0<String> {
    override fun invoke(): String {
      return message().toString() + " - " + prefix
    }
  }
}
