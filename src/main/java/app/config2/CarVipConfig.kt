package app.config2

import app.http.ApiClient
import io.belvinor.android.box.data.Configs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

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

    /**
     * Looks up the picture of the car [carKey] (series and colour names with whitespace removed)
     * in the back end's config map `carImage`. A found address is kept as [customCarImageUrl] and
     * passed to [onFound]; nothing happens when the key has no entry or the request fails.
     */
    @JvmStatic
    fun matchCarImage(carKey: String, onFound: (String) -> Unit) {
        ApiClient.createService("/v1/config", Configs::class).toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val url = (response as Configs).data.carImage[carKey]
                if (!url.isNullOrEmpty()) {
                    AppSettings.carImage.set(url)
                    onFound(url)
                }
            }, {})
    }

    /** The car widget's name for [matchCarImage], keyed by the car model. */
    @JvmStatic
    fun loadCarImage(carModel: String, onFound: (String) -> Unit) = matchCarImage(carModel, onFound)
}
