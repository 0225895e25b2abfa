package app.error

import io.reactivex.functions.Consumer

/**
 * Where reported errors go. Nothing is reported until [reporter] is set (the application sets it
 * in processes other than the main one).
 */
object ErrorReporter {

    var reporter: Consumer<Throwable>? = null

    @JvmStatic
    fun report(error: Throwable) {
        reporter?.accept(error)
    }
}
