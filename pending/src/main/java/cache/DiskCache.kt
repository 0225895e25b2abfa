/*
 * Adapts an LruDiskCache to CacheStore: keys are hashed before every lookup or edit, and each
 * entry keeps metadata in file 0 and data in file 1. Snapshots can become editors, and editors can
 * commit into snapshots.
 */
package cache

import th.b_2
import wh.f
import wh.j_2
import wh.s_2
import wh.y_2

internal class DiskCache(
    maxSize: Long,
    directory: y_2,
    fileSystem: s_2,
    dispatcher: b_2,
) : CacheStore {

    val cache = LruDiskCache(fileSystem, directory, dispatcher, maxSize)
    override val fileSystem: j_2 = fileSystem

    // Entries are stored under the SHA-256 hex of the key
    override fun get(key: String) = cache.get(f.a_2.c(key).j("SHA-256").n())?.let { DiskSnapshot(it) }

    /**
     * Uses the same hashing as get, so an editor and a later get for one key reach the same entry.
     */
    override fun edit(key: String) = cache.edit(f.a_2.c(key).j("SHA-256").n())?.let { DiskEditor(it) }

    inner class DiskSnapshot(val snapshot: LruDiskCache.LruSnapshot) : CacheStore.Snapshot {

        override val data: y_2
            get() = snapshot.file(1)

        override val metadata: y_2
            get() = snapshot.file(0)

        override fun openEditor(): DiskEditor? {
            // Closing the snapshot and opening the editor under the cache lock keeps any other
            // caller synchronized on cache from running between the two steps.
            val editor = synchronized(cache) {
                snapshot.close()
                cache.edit(snapshot.entry.key)
            }
            return editor?.let { DiskEditor(it) }
        }

        override fun close() {
            snapshot.close()
        }
    }

    inner class DiskEditor(val editor: LruDiskCache.LruEditor) {

        val metadata: y_2
            get() = editor.file(0)

        val data: y_2
            get() = editor.file(1)

        fun commitAndGetSnapshot(): DiskSnapshot? {
            val snapshot = synchronized(cache) {
                editor.complete(true)
                cache.get(editor.entry.key)
            }
            return snapshot?.let { DiskSnapshot(it) }
        }

        fun abort() {
            editor.complete(false)
        }
    }
}
