package app.trim

import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registry of background tasks run for the trimmer; tasks are cancelled by [BackgroundTask.id].
 */
object BackgroundExecutor {
    @JvmField
    val tasks = ArrayList<BackgroundTask>()

    abstract class BackgroundTask(val id: String = "") : Runnable {
        var future: Future<*>? = null
        var started = false
        val finished = AtomicBoolean()

        abstract fun execute()

        override fun run() {
            if (finished.get()) return
            started = true
            try {
                execute()
            } finally {
                if (!finished.getAndSet(true)) finish()
            }
        }

        /** Drops this task from the registry. */
        fun finish() {
            synchronized(BackgroundExecutor::class.java) {
                tasks.remove(this)
            }
        }
    }
}
