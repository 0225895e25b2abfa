package app.config2

/**
 * Car widget configuration. Only the brand list is written here (the type of the stored
 * `AppSettings.carType` / `carBrand` setting); below are the account and picture lookups the car widgets use.
 */
object CarVipConfig {

    /** The car makers whose accounts the car widget can sign in to. */
    enum class CarBrand {
        LYNKCO,
        GEELY,
        FAW_VW,
        SAIC_VW,
    }

    /** The brand of the car account in use: the one held in memory, else the stored one. */
    @JvmStatic
    fun currentBrand(): CarBrand = ShortcutCache.carType ?: AppSettings.carType.get()

    @JvmStatic
    fun getCarBrand(): CarBrand = currentBrand()

    /** Whether a car account of the current brand is signed in, i.e. its login data is held. */
    @JvmStatic
    fun hasCarBound(): Boolean = when (currentBrand()) {
        CarBrand.LYNKCO, CarBrand.GEELY ->
            ShortcutCache.lynkcoLoginResponse != null || AppSettings.carDataLynkco.get().isNotEmpty()
        CarBrand.FAW_VW, CarBrand.SAIC_VW ->
            ShortcutCache.fawvwLoginData != null || AppSettings.carDataFawvwLogin.get().isNotEmpty()
    }

    /** The car widget's name for [hasCarBound]. */
    @JvmStatic
    fun isVipForCar(): Boolean = hasCarBound()

    /** The car picture the user picked (a local file path); empty when none was picked. */
    @JvmStatic
    fun customCarImage(): String = AppSettings.carLocalImagePath.get()

    @JvmStatic
    fun getCarOwnerKey(): String = customCarImage()

    /** The picture found earlier for the car's model (an address); empty when none is known. */
    @JvmStatic
    fun customCarImageUrl(): String = AppSettings.carImage.get()

    @JvmStatic
    fun getCachedCarImage(): String = customCarImageUrl()

    /** The car name the user entered; empty when none was entered. */
    @JvmStatic
    fun customCarModel(): String = AppSettings.carCustomName.get()

    @JvmStatic
    fun getCarBrandName(): String = customCarModel()
}
