package bluetooth.event

/**
 * 蓝牙弹窗使用事件
 */
data class BluetoothPopupUseEvent(val code: String)
