package app.config2

/**
 * Car widget configuration. Only the brand list is written here (the type of the stored
 * `AppSettings.carType` / `carBrand` setting); the rest of CarVipConfig is still missing.
 */
object CarVipConfig {

    /** The car makers whose accounts the car widget can sign in to. */
    enum class CarBrand {
        LYNKCO,
        GEELY,
        FAW_VW,
        SAIC_VW,
    }
}
