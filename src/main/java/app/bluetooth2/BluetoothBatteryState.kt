package app.bluetooth2

/**
 * 蓝牙耳机电池状态数据类
 * @property battery 电量
 * @property batteryLeft 左耳机电量
 * @property batteryRight 右耳机电量
 * @property batteryCase 充电盒电量
 * @property address 蓝牙设备地址
 */
data class BluetoothBatteryState(
    val battery: Int = -1,
    val batteryLeft: Int = -1,
    val batteryRight: Int = -1,
    val batteryCase: Int = -1,
    val address: String = ""
)
