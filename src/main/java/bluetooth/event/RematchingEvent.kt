package bluetooth.event

/**
 * 通知重新匹配蓝牙设备
 */
data class RematchingEvent(val address: String = "", val name: String = "")
