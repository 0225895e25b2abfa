/*
 * Activity that shows the Bluetooth settings fragment and reports itself to its base class as an
 * advanced-setting screen.
 */
package io.belvinor.android.box.ui.bluetooth

import app.bluetooth.BluetoothSettingFragment
import app.pager.BaseFragment
import io.belvinor.android.box.base.FragHubActivity

class BluetoothHeadsetActivity : FragHubActivity() {

    override fun createFragment(): BaseFragment = BluetoothSettingFragment()

    override fun isAdvanceSetting(): Boolean = true
}
