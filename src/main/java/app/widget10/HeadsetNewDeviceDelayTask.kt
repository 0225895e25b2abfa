/*
 * Awaits BundleUtils.delay(1000), then runs callback and ignores the Result it returns.
 */
package app.widget10

import app.util.BundleUtils

class HeadsetNewDeviceDelayTask(val callback: () -> Result<Unit>) {
    suspend operator fun invoke() {
        BundleUtils.delay(1000)
        callback()
    }
}
