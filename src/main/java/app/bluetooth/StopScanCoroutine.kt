/*
 * Waits, then stops the LE scan that was started with the given callback.
 */
package app.bluetooth

import android.bluetooth.le.BluetoothLeScanner
import app.airpods.AirPodsScanner
import app.util.BundleUtils

// 扫描 15 秒后停止
suspend fun stopScanCoroutine(scanner: BluetoothLeScanner, callback: AirPodsScanner) {
    BundleUtils.delay(15000)
    // Any exception from stopScan is caught and discarded, so the coroutine still finishes
    // normally.
    runCatching { scanner.stopScan(callback) }
}
