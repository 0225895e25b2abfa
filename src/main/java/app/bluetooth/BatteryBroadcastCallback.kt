/*
 * Handles one battery reading for a headset. It cancels the job held in the shared ref, converts
 * the levels to percentages, stores them in ShortcutCache and broadcasts them inside the app.
 * Earbuds models carry left, right and case readings, and single-battery models carry one reading.
 * Any other model only cancels the job. The address, window type and volume given at construction
 * are copied into the cache entry or the broadcast extras.
 */
package app.bluetooth

import android.content.Context
import android.content.Intent
import app.bluetooth2.BluetoothBatteryState
import app.config2.ShortcutCache
import app.device.EarbudsModel
import app.device.ProductModel
import app.device.SingleBatteryModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal class BatteryBroadcastCallback(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val address: String,
    private val context: Context,
    private val windowType: String,
    private val volume: Int
) : (ProductModel) -> Unit {
    // 电量等级 0..10 换算为百分比，超出范围为 -1
    override operator fun invoke(productModel: ProductModel) {
        // The job is read from the shared Ref when the call happens, so the job the owner stored
        // last is the one cancelled; null means there is nothing to cancel.
        val coroutineJob = jobRef.element
        coroutineJob?.cancel(null)
        if (productModel !is EarbudsModel) {
            if (productModel is SingleBatteryModel) {
                val level = productModel.battery.level
                // Example: level 7 gives 70 and level 10 gives 100, while level 11 or -3 gives -1.
                val battery = if (level >= 0 && level <= 10) level * 10 else -1
                ShortcutCache.headsetBattery = BluetoothBatteryState(
                    battery = battery,
                    address = this.address
                )
                // setPackage limits delivery to receivers in this app's own package.
                val intent = Intent()
                    .setAction("io.belvinor.android.box.ACTION_BLUETOOTH_HEADSET_BATTERY_CHANGED")
                    .putExtra("bl_hs_battery", battery)
                    .putExtra("bl_hs_window_type", this.windowType)
                    .putExtra("bl_hs_volume", this.volume)
                    .setPackage(this.context.packageName)
                    .addFlags(32)
                this.context.sendBroadcast(intent)
            }
        } else {
            // Indexes 0, 1 and 2 are read as left, right and case, so the list must hold at least
            // three entries or this throws.
            val buds = productModel.buds
            val leftLevel = buds[0].level
            val left = if (leftLevel >= 0 && leftLevel <= 10) leftLevel * 10 else -1
            val rightLevel = buds[1].level
            val right = if (rightLevel >= 0 && rightLevel <= 10) rightLevel * 10 else -1
            val caseLevel = buds[2].level
            val caseBattery = if (caseLevel >= 0 && caseLevel <= 10) caseLevel * 10 else -1
            // The cache is written before the broadcast is sent. This entry fills the left, right
            // and case fields instead of the single battery field.
            ShortcutCache.headsetBattery = BluetoothBatteryState(
                batteryLeft = left,
                batteryRight = right,
                batteryCase = caseBattery,
                address = this.address
            )
            val intent = Intent()
                .setAction("io.belvinor.android.box.ACTION_BLUETOOTH_HEADSET_BATTERY_CHANGED")
                .putExtra("bl_hs_battery_left", left)
                .putExtra("bl_hs_battery_right", right)
                .putExtra("bl_hs_battery_case", caseBattery)
                .putExtra("bl_hs_window_type", this.windowType)
                .putExtra("bl_hs_volume", this.volume)
                .setPackage(this.context.packageName)
                .addFlags(32)
            this.context.sendBroadcast(intent)
        }
    }
}
