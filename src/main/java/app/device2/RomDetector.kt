/*
 * Caches the lowercased brand and each vendor check in lazy properties, so each one is computed
 * only once, on first read. RomDetector forwards to these top-level values.
 */
package app.device2

val brand: String
    get() {
        return lowerBrand
    }

/**
 * The vendor checks read brand, so the first check to run also loads this value.
 */
private val lowerBrand by lazy(LowerBrandGetter)
private val huaweiCheck by lazy(HuaweiCheck)
val isHuawei: Boolean
    get() {
        return huaweiCheck
    }

private val xiaomiCheck by lazy(XiaomiCheck)
val isXiaomi: Boolean
    get() {
        return xiaomiCheck
    }

private val oppoCheck by lazy(OppoCheck)
val isOppo: Boolean
    get() {
        return oppoCheck
    }

private val onePlusCheck by lazy(OnePlusCheck)

private val vivoCheck by lazy(VivoCheck)
val isVivo: Boolean
    get() = vivoCheck

private val meizuCheck by lazy(MeizuCheck)

/** Object form of the checks above, for callers that write `RomDetector.isVivo()`. */
object RomDetector {
    val lowerBrand get() = brand
    fun isHuawei() = app.device2.isHuawei
    fun isXiaomi() = app.device2.isXiaomi
    fun isOppo() = app.device2.isOppo
    fun isVivo() = app.device2.isVivo
}
