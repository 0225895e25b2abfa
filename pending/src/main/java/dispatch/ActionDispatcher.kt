/*
 * Hands one request Result to a ResultSink: a success goes to onResourceReady and a failure to
 * onLoadFailed, each with the result's drawable. DefaultFactory builds these dispatchers.
 */
package dispatch

import app.request.Failure
import app.request.Result
import app.request.SuccessResult

class ActionDispatcher(
  private val sink: ResultSink,
  private val result: Result
) {
  fun dispatch() {
    when (result) {
      is SuccessResult -> sink.onResourceReady(result.drawable)
      is Failure -> sink.onLoadFailed(result.drawable)
    }
  }

  class DefaultFactory : DispatcherFactory {
    override fun create(sink: ResultSink, result: Result): ActionDispatcher {
      return ActionDispatcher(sink, result)
    }

    /**
     * The factory holds no state, so any two instances count as equal and share one class-based
     * hash.
     */
    override fun equals(other: Any?): Boolean {
      return other is DefaultFactory
    }

    override fun hashCode(): Int {
      return DefaultFactory::class.java.hashCode()
    }
  }
}
