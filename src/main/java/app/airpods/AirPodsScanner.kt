/*
 * Filters Bluetooth LE scan results down to one device and decodes its data. Results arrive
 * through onScanResult or onBatchScanResults and go to processResult. That method keeps only
 * records whose manufacturer-specific data under ID 76 is exactly 27 bytes. Through
 * selectStrongest it picks the strongest result from the last 10 seconds, which recentResults
 * keeps across callbacks. If that result is strong enough and the stored connection flag is set,
 * it stops the scan and passes the DeviceCodeParser decoder to callback. createScanFilters builds
 * a matching filter for the scanner.
 */
package app.airpods

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.os.SystemClock
import android.util.Log
import app.widget10.SettingsStore
import app.device.ProductModel
import app.util.CoroutineUtils
import app.codeparser.DeviceCodeParser
import app.util.BundleUtils
import java.util.ArrayList

class AirPodsScanner(
    val scanner: BluetoothLeScanner,
    val callback: (ProductModel) -> Unit
) : ScanCallback() {
    /**
     * Holds results that passed the payload check; entries are added and pruned only in
     * selectStrongest.
     */
    val recentResults = ArrayList<ScanResult>()

    override fun onBatchScanResults(results: MutableList<ScanResult>) {
        for (result in results) {
            // Stops reading the batch at the first result that reached the callback, because the
            // scan has already been stopped then.
            if (processResult(result)) {
                break
            }
        }
    }

    /**
     * A failure is only logged, and callback is not invoked.
     */
    override fun onScanFailed(errorCode: Int) {
        Log.d("wtf", "扫描失败")
    }

    override fun onScanResult(callbackType: Int, result: ScanResult) {
        processResult(result)
    }

    // Drops results older than 10 seconds and returns the one with the strongest signal.
    fun selectStrongest(result: ScanResult): ScanResult? {
        // The new result is added first, so it competes with older ones and is pruned under the
        // same rule.
        this.recentResults.add(result)
        var strongResult: ScanResult? = null
        var idx = 0
        while (idx < this.recentResults.size) {
            val elapsedTime = SystemClock.elapsedRealtimeNanos() - this.recentResults[idx].timestampNanos

            // The limit is 10,000,000,000 ns, which is 10 seconds of elapsed realtime.
            if (elapsedTime > 10000000000L) {
                this.recentResults.removeAt(idx)
                // After removeAt the next element shifts into idx, so the index steps back to
                // check it on the next pass.
                idx--
            } else if (strongResult == null || strongResult.rssi < this.recentResults[idx].rssi) {
                strongResult = this.recentResults[idx]
            }
            idx++
        }
        // If another device is strongest, that older result wins; for example, A at -70 loses to
        // B's -55 from 4 seconds ago. If the strongest is the same device, the fresh result is
        // returned so its newest data is used.
        if (strongResult == null || strongResult.device.address != result.device.address) {
            return strongResult
        }
        return result
    }

    fun processResult(result: ScanResult): Boolean {
        Log.d("wtf", "搜索到->" + result.device.address + " # " + result.device.name)
        return try {
            val pluralData: ByteArray? = result.scanRecord?.getManufacturerSpecificData(76)
            val parsed: Boolean = pluralData != null && pluralData.size == 27
            if (!parsed) {
                Log.d("wtf", "不是AirPods,跳过 " + result.device.address + " " + result.device.name)
                return false
            }

            // All later checks and decoding use the selected result, not necessarily the one just
            // received.
            val selectedResult = selectStrongest(result)!!

            // -60 is inclusive: -60 passes and -61 is skipped.
            if (selectedResult.rssi < -60) {
                Log.d("wtf", "信号太弱，跳过")
                return false
            }

            // The stored flag defaults to false when no value was saved.
            val isConnected: Boolean = SettingsStore.getStoredValue(false, "key_is_bluetooth_device_connected") as Boolean
            if (!isConnected) {
                Log.d("wtf", "蓝牙未连接")
                return false
            }

            // The scan stops before the callback, so each successful match ends scanning.
            scanner.stopScan(this)
            val data = DeviceCodeParser(AirPodsHelper.extractHexPayload(selectedResult))
            callback.invoke(data.decoder)
            true
        } catch (throwable: Throwable) {
            CoroutineUtils.logException(throwable)
            false
        }
    }

    companion object AirPodsHelper {
        fun createScanFilters(): List<ScanFilter> {
            // Both arrays are 27 bytes long, the same length processResult requires.
            val dataBytes = ByteArray(27)
            val maskBytes = ByteArray(27)

            dataBytes[0] = 7.toByte()
            dataBytes[1] = 25.toByte()

            // Only the first two bytes are masked, so the filter matches data starting with 7, 25
            // and ignores the other 25 bytes.
            maskBytes[0] = 0xFF.toByte()
            maskBytes[1] = 0xFF.toByte()

            val builder = ScanFilter.Builder()
            builder.setManufacturerData(76, dataBytes, maskBytes)
            return BundleUtils.listOf(builder.build())
        }

        /**
         * Each byte becomes two uppercase hex digits, so 27 bytes give a 54-character string. A
         * negative byte such as -1 is formatted as "FF". The method returns null when the data is
         * absent or has another length.
         */
        fun extractHexPayload(scanResult: ScanResult): String? {
            val dataBytes: ByteArray? = scanResult.scanRecord?.getManufacturerSpecificData(76)
            if (dataBytes != null && dataBytes.size == 27) {
                val builder = StringBuilder()
                for (b in dataBytes) {
                    val hexStr = String.format("%02X", b)
                    builder.append(hexStr)
                }
                return builder.toString()
            }
            return null
        }
    }
}
