package device

/** What the device's system is, as far as the permission pages need to know. */
interface DeviceInfo

/** The ROM family, told apart by system properties and the manufacturer. */
enum class RomType : DeviceInfo {
    Xiaomi,
    Huawei,
    Meizu,
    Oppo,
    Qiku,
    Default,
}

/** A lazy value without locking (read from one thread). */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
