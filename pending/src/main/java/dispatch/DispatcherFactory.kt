/*
 * Factory interface for ActionDispatchers; DEFAULT is one shared instance, exposed to Java as a
 * static field.
 */
package dispatch

import app.request.Result

fun interface DispatcherFactory {
  companion object {
    @JvmField
    val DEFAULT: ActionDispatcher.DefaultFactory = ActionDispatcher.DefaultFactory()
  }
  fun create(sink: ResultSink, result: Result): ActionDispatcher
}
