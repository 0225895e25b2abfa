package app.widget10

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File

/**
 * Reads [file] for app.album.RequestFactory kind 2: emits the file's text (empty when it cannot be
 * read), then completes. The caller's only call passes false for [flag]; nothing in the code shows
 * what true would change, so it is kept and not read.
 */
class FileReadTask(private val file: File, private val flag: Boolean) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        emitter.onNext(FileUtils.readTextFile(file).orEmpty())
        emitter.onComplete()
    }
}
