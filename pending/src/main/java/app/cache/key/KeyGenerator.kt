/*
 * Turns a value and its download event into a string cache key.
 */
package app.cache.key

import app.request.DownloadUrlEvent

interface KeyGenerator<T> {
    fun key(value: T, event: DownloadUrlEvent): String
}
