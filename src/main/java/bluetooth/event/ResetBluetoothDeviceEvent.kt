package bluetooth.event

/**
 * 通知重置之前的蓝牙设备数据
 */
data class ResetBluetoothDeviceEvent(val address: String, val name: String)
