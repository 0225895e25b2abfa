/*
 * Supplies a Size2 through a suspending resolve meant for the main thread.
 */
package sizing

import androidx.annotation.MainThread

interface SizeResolver {

    @MainThread
    suspend fun resolve(): Size2
}
