/*
 * Buffers UploadLog entries in memory and writes them to the DAO in batches. A flush starts when
 * 30 entries are pending or when a 30-second timer fires. Both triggers signal a one-slot channel
 * that keeps only the newest signal, so one collector coroutine runs awaitFlush serially and extra
 * requests merge. Construction also asks the DAO to delete entries older than config.maxDays. Each
 * flush cancels the timer, drains the queue, inserts, and rearms the timer; a failed insert puts
 * the entries back for the next flush.
 */
package app.log.upload

import common.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

class InsertQueue(
    private val dao: UploadLogDao,
    private val config: UploadLogConfig,
    private val scope: CoroutineScope
) {

    private val batchSize = 30
    private val flushIntervalMillis = TimeUnit.SECONDS.toMillis(30)

    private val pending = ConcurrentLinkedQueue<UploadLog>()
    /**
     * With capacity 1 and DROP_OLDEST, trySend neither fails nor suspends, and at most one request
     * waits while a flush runs.
     */
    private val channel = Channel<Unit>(capacity = 1, BufferOverflow.DROP_OLDEST)
    private var timer: Job? = null

    init {
        scope.launch {
            channel.receiveAsFlow().collect {
                awaitFlush()
            }
        }
        scope.launch {
            try {
                val now = System.currentTimeMillis()
                val max = TimeUnit.DAYS.toMillis(config.maxDays.toLong())
                // The cutoff is now minus maxDays in milliseconds; for example, maxDays 7
                // subtracts 604,800,000 ms.
                dao.delete(now - max)
            } catch (e: Throwable) {
                AppLogger.e(e) { "Failed to delete old logs" }
            }
        }
        // Requests a flush once the interval has elapsed
        timer = scope.launch {
            try {
                delay(flushIntervalMillis)
                channel.send(Unit)
            } catch (e: Throwable) {
            }
        }
    }

    /** Queues a line; a full batch asks for a flush at once instead of at the next interval. */
    fun add(log: UploadLog) {
        pending.add(log)
        // Once 30 are pending, each further add sends again until a flush drains the queue; the
        // one-slot channel absorbs the repeats.
        if (pending.size >= batchSize) {
            channel.trySend(Unit)
        }
    }

    fun addAll(logs: Collection<UploadLog>) {
        logs.forEach(::add)
    }

    internal suspend fun awaitFlush() {
        timer?.cancel()
        val logs = synchronized(pending) {
            val list = generateSequence { pending.poll() }.toList()
            list
        }
        if (logs.isNotEmpty()) {
            try {
                dao.insert(logs)
            } catch (e: Throwable) {
                // Requeued entries go to the tail, behind any added during the insert.
                pending.addAll(logs)
            }
        }
        timer = scope.launch {
            try {
                delay(flushIntervalMillis)
                channel.send(Unit)
            } catch (e: Throwable) {
            }
        }
    }

}
