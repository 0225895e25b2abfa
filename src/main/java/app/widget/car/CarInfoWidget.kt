/*
 * Keeps a medium-sized car status widget filled with the vehicle state of the linked account.
 * refreshData decides whether the stored snapshot is still fresh; if it is not, it picks a fetch
 * path by the stored car type (ShortcutCache.carType first, then AppSettings.carType). Each fetch
 * path that succeeds stamps the update times and hands a CarWidgetData to saveCarData, which keeps
 * it in memory and as JSON in AppSettings. loadDefaultData reads that snapshot back, and
 * renderData and renderDefault both draw through renderCarWidget. When a call fails, a token
 * refresh or a new login starts in the background, while the error itself still reaches the
 * caller. loginRequest returns a login action that can be run again and caches each response for
 * later fetches.
 */
package app.widget.car

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast
import app.config2.AppSettings
import app.config2.CarVipConfig
import app.config2.CarVipConfig.CarBrand
import app.config2.ShortcutCache
import app.time.AppInfo
import app.genshin.api.FawvwAltApi
import app.genshin.api.FawvwApi
import app.genshin.api.LynkcoApi
import app.http.ApiClient
import app.ui3.dimenToPixelSize
import app.util.BundleUtils
import app.json.JsonHelper
import app.widget10.BitmapUtils
import app.widget10.EncodeUtils
import app.widget6.BaseBoxWidget
import app.widget6.BoxWidgetManager
import app.network2.TaskConsumer
import com.box.picai.R
import io.belvinor.android.box.data.CarWidgetData
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.FawVwCarData
import io.belvinor.android.box.data.FawvwDetailData
import io.belvinor.android.box.data.FawvwLoginData
import io.belvinor.android.box.data.FawvwUserData
import io.belvinor.android.box.data.LynkcoCarData
import io.belvinor.android.box.data.LynkcoCarInfoData
import io.belvinor.android.box.data.LynkcoCarInfoResponse
import io.belvinor.android.box.data.LynkcoLoginResponse
import io.belvinor.android.box.data.LynkcoVehicleInfoData
import io.belvinor.android.box.main.AgreementActivity
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.rx2.await
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern
import kotlin.math.abs

/**
 * The base widget receives CarRefreshReceiver, the car info layout and the key "car";
 * renderCarWidget also sends the refresh tap to CarRefreshReceiver.
 */
class CarInfoWidget(context: Context) : BaseBoxWidget<CarWidgetData?>(
    context,
    CarRefreshReceiver::class,
    R.layout.app_widget_car_info,
    "car"
) {

    /**
     * Last known snapshot in memory; it is null until saveCarData or loadDefaultData fills it. The
     * parameter of renderCarWidget shadows it.
     */
    private var carData: CarWidgetData? = null

    /**
     * Writes memory and the persisted JSON together, so loadDefaultData and the fresh-data path of
     * refreshData always read the same snapshot.
     */
    fun saveCarData(data: CarWidgetData?) {
        carData = data
        AppSettings.carWidgetData.set(JsonHelper.toJson(carData))
    }

    /**
     * The tag parameter is ignored: car VIP users get exactly one tag, the string form of their
     * brand, and everyone else gets none.
     */
    override fun getExtraVipTags(tag: Int?): List<String> {
        return if (CarVipConfig.isVipForCar()) {
            listOf(CarVipConfig.getCarBrand().toString())
        } else {
            emptyList()
        }
    }

    override fun getWidgetFamily(): String {
        return "medium"
    }

    override fun getWidgetType(): String {
        return "car"
    }

    /**
     * Settings are read only while the in-memory copy is null; after that the memory copy wins, so
     * updates must go through saveCarData to stay visible here.
     */
    override fun loadDefaultData(): CarWidgetData? {
        if (carData == null) {
            carData = JsonHelper.fromJson(AppSettings.carWidgetData.get(), CarWidgetData::class.java)
        }
        return carData
    }

    override suspend fun renderData(v: RemoteViews, data: CarWidgetData?, appWidgetId: Int) {
        renderCarWidget(appWidgetId, v, data)
    }

    override suspend fun renderDefault(v: RemoteViews, appWidgetId: Int) {
        renderCarWidget(appWidgetId, v, null)
    }

    /**
     * The value is taken as absolute, so a stored time lying more than the threshold in the future
     * also forces a fetch.
     */
    override suspend fun refreshData(tag: Int?) {
        // Only request again when the last update is more than 10 minutes old
        val needRefresh = abs(AppInfo.elapsedSince(1000 * 60, AppSettings.carInfoLastUpdateTime.get())) > 10L
        // The trial check runs before the staleness check, so car VIP users make this config
        // request on every refresh, even when the cached data is fresh.
        if (CarVipConfig.isVipForCar()) {
            if (!requestTrailCanContinue()) {
                return
            }
        }
        if (!needRefresh) {
            // When the data is fresh, no network call is made: the persisted snapshot is loaded
            // back into memory and nothing else changes.
            saveCarData(JsonHelper.fromJson(AppSettings.carWidgetData.get(), CarWidgetData::class.java))
            return
        }
        // ShortcutCache.carType overrides the setting. LYNKCO and GEELY share one path. Any other
        // value, including null, fetches nothing and leaves the snapshot as it is.
        if ((ShortcutCache.carType ?: AppSettings.carType.get()) == CarBrand.LYNKCO || (ShortcutCache.carType ?: AppSettings.carType.get()) == CarBrand.GEELY) {
            lynkcoOrGeelyGetInfo()
        } else if ((ShortcutCache.carType ?: AppSettings.carType.get()) == CarBrand.FAW_VW) {
            fawVwGetInfo()
        } else if ((ShortcutCache.carType ?: AppSettings.carType.get()) == CarBrand.SAIC_VW) {
            saicVwGetInfo()
        }
    }

    /**
     * Returns false only when the config says a trial is running and its end lies before now. In
     * that case a toast is shown and carTrialAvailable is cleared. A missing config or payment
     * info counts as allowed; a failed request throws from await.
     */
    suspend fun requestTrailCanContinue(): Boolean {
        var result = true
        val data = ApiClient.createService(
            "/v1/widgets/car/get",
            ExploreItemData::class
        ).toObservable()
            .singleOrError()
            .await() as ExploreItemData<*>
        if (data.config?.paymentInfo?.isTrialing == true) {
            // The unit is 1000*3600*24 = 86,400,000 ms, one day. A missing expiry date falls back
            // to the current time.
            if (AppInfo.timeDiff(data.config?.paymentInfo?.trialExpiredAt ?: Date(), Date(), 1000 * 3600 * 24) < 0L) {
                Toast.makeText(context, "体验权限到期，内测组件仅限会员使用", Toast.LENGTH_SHORT).show()
                AppSettings.carTrialAvailable.set(false)
                result = false
            }
        }
        return result
    }

    suspend fun saicVwGetInfo() {
        // The refreshed access token is stored and the car widgets redrawn (TaskConsumer's car
        // branch); a failed refresh logs in again when the login is saved, else asks the user to
        // log in again (ActionConsumer 7).
        val relogin = { CarLoginActivity.saicVwLogin { BoxWidgetManager.updateCarWidgets() } }
        // Fire and forget: the empty subscribe handlers absorb both the result and any error, and
        // nothing here waits for the new token.
        val refreshToken: (FawvwLoginData) -> Unit = { loginData ->
            FawvwAltApi.refreshToken(loginData.tokenInfo.refresh_token)
                .doOnNext(TaskConsumer(loginData, 8))
                .doOnError(app.pager.ActionConsumer(7, relogin, this))
                .subscribe({}, {})
        }
        // The login comes from memory first and from the persisted JSON second; with neither, the
        // method returns without fetching or saving anything.
        val linkData = ShortcutCache.fawvwLoginData
                ?: JsonHelper.fromJson(AppSettings.carDataFawvwLogin.get(), FawvwLoginData::class.java)
        if (linkData == null) {
            return
        }

        // On failure the token refresh starts in the background and await rethrows the original
        // error. The timestamps and snapshot below then stay unchanged, so the next refresh tries
        // again.
        val status = FawvwAltApi.getVehicleStatus(linkData.vehicle, linkData.tokenInfo.access_token)
                .onErrorResumeNext { error: Throwable ->
                    refreshToken(linkData)
                    Single.error<FawvwDetailData>(error)
                }
                .await()

        // These are set only after a successful fetch. carInfoLastUpdateTime drives the staleness
        // gate in refreshData; the HH:mm text is what renderCarWidget shows next to the refresh
        // label.
        AppSettings.carInfoLastUpdateTime.set(System.currentTimeMillis())
        val sdf = SimpleDateFormat("HH:mm")
        AppSettings.carWidgetRefreshLastTime.set(sdf.format(Date()))
        BundleUtils.log { "CarWidgetData " + JsonHelper.toJson((ShortcutCache.fawvwLoginData ?: JsonHelper.fromJson(AppSettings.carDataFawvwLogin.get(), FawvwLoginData::class.java))?.userInfo) }

        // userInfo is read from the caches again instead of from linkData, so a login replaced
        // during the await is used. Without one, an empty FawvwUserData is stored.
        saveCarData(CarWidgetData(fawvwCarData = FawVwCarData(userInfo = (ShortcutCache.fawvwLoginData ?: JsonHelper.fromJson(AppSettings.carDataFawvwLogin.get(), FawvwLoginData::class.java))?.userInfo
                ?: FawvwUserData(), fawvwDetailData = status)))
    }

    /**
     * Follows the same flow as saicVwGetInfo but calls FawvwApi, and a failed token refresh is
     * only printed: no new login is started.
     */
    suspend fun fawVwGetInfo() {
        val refreshToken: (FawvwLoginData) -> Unit = { loginData ->
            FawvwApi.refreshToken(loginData.tokenInfo.refresh_token)
                .doOnNext(TaskConsumer(loginData, 8))
                .doOnError { error -> error.printStackTrace() }
                .subscribe({}, {})
        }
        val linkData = ShortcutCache.fawvwLoginData
                ?: JsonHelper.fromJson(AppSettings.carDataFawvwLogin.get(), FawvwLoginData::class.java)
        if (linkData == null) {
            return
        }

        val finalResult = FawvwApi.getVehicleStatus(linkData.vehicle, linkData.tokenInfo.access_token)
            .onErrorResumeNext { error: Throwable ->
                refreshToken(linkData)
                Single.error<FawvwDetailData>(error)
            }
            .await()

        AppSettings.carInfoLastUpdateTime.set(System.currentTimeMillis())
        val sdf = SimpleDateFormat("HH:mm")
        AppSettings.carWidgetRefreshLastTime.set(sdf.format(Date()))

        BundleUtils.log { "CarWidgetData " + JsonHelper.toJson((ShortcutCache.fawvwLoginData ?: JsonHelper.fromJson(AppSettings.carDataFawvwLogin.get(), FawvwLoginData::class.java))?.userInfo) }

        saveCarData(CarWidgetData(fawvwCarData = FawVwCarData(userInfo = (ShortcutCache.fawvwLoginData ?: JsonHelper.fromJson(AppSettings.carDataFawvwLogin.get(), FawvwLoginData::class.java))?.userInfo
                ?: FawvwUserData(), fawvwDetailData = finalResult)))
    }

    /**
     * renderPreview's result is cast to Bitmap. With no bitmap, the image is set to a transparent
     * colour, so no earlier car picture stays visible.
     */
    suspend fun loadCarUrl(v: RemoteViews, url: String) {
        val bitmap: Bitmap? = renderPreview(0, url) as Bitmap?
        if (bitmap != null) {
            v.setImageViewBitmap(R.id.ivCar, bitmap)
        } else {
            v.setImageViewResource(R.id.ivCar, R.color.transparent)
        }
    }

    /**
     * Text and images are set only where this snapshot supplies values. The icon, refresh label
     * and click targets at the end are set on every call, whatever the data.
     */
    suspend fun renderCarWidget(appWidgetId: Int, v: RemoteViews, carData: CarWidgetData?) {
        // The corner radius is the app_widget_radius dimension converted to pixels for this
        // context.
        renderRoundedImage(
            v,
            appWidgetId,
            R.id.ivBackground,
            R.drawable.ill_widget_car_info_bg,
            dimenToPixelSize(R.dimen.app_widget_radius, context),
            null,
            R.drawable.ill_widget_maoxuan_bg_1
        )
        BundleUtils.log { JsonHelper.toJson(carData) }
        var carCurrentInfoData: LynkcoCarInfoData? = null
        var carCurrentStatusData: LynkcoVehicleInfoData? = null
        if (carData != null) {
            // The data branch follows CarVipConfig.getCarBrand(), while the icon below follows the
            // stored car type; the two are read separately.
            if (CarVipConfig.getCarBrand() == CarBrand.LYNKCO || CarVipConfig.getCarBrand() == CarBrand.GEELY) {
                carCurrentInfoData = carData.lynkcoCarData.carInfo.list.firstOrNull()
                carCurrentStatusData = carData.lynkcoCarData.vehicleInfo?.data

                // Series and colour name are joined and then stripped of whitespace. For example,
                // "A 1" and "Red" give "A 1Red" and then "A1Red", the key handed to matchCarImage.
                val linkCarBrand = carCurrentInfoData?.seriesName + carCurrentInfoData?.colorName
                val p = Pattern.compile("\\s")
                val m = p.matcher(linkCarBrand)
                val carBrand = m.replaceAll("")
                val carLocalJpgPath = carCurrentInfoData?.vehiclePhotoSmall ?: ""
                BundleUtils.log { "$carBrand $carLocalJpgPath" }
                val customCarBootPath = CarVipConfig.getCarOwnerKey()
                // Image priority: owner image path, then the vehicle photo URL, then the cached
                // image. If none exists, matchCarImage is called, and its result arrives through
                // its callback, not in this render.
                if (customCarBootPath.isNullOrEmpty().not()) {
                    v.setImageViewBitmap(R.id.ivCar, BitmapUtils.decodeScaledBitmap(customCarBootPath!!, 1f))
                } else {
                    if (carLocalJpgPath.isNotEmpty()) {
                        loadCarUrl(v, carLocalJpgPath)
                    } else {
                        val cacheImagePath = CarVipConfig.getCachedCarImage()
                        if (cacheImagePath.isNullOrEmpty().not()) {
                            loadCarUrl(v, cacheImagePath!!)
                        } else {
                            // A found picture is kept as the cached image; the next render shows it.
                            CarVipConfig.matchCarImage(carBrand) { renderLockedWidget() }
                        }

                    }
                }

                // A non-empty custom name wins over the series name; without either, the model
                // text is empty.
                val customName = AppSettings.carCustomName.get()
                v.setTextViewText(R.id.tvCarModel, if (customName.isNullOrEmpty()) carCurrentInfoData?.seriesName ?: "" else AppSettings.carCustomName.get())
                val statusData = carCurrentStatusData
                if (statusData != null) {
                    // For an empty status object, the mileage, fuel, odometer, lock and door texts
                    // are not set by this call.
                    if (!statusData.isEmpty()) {
                        v.setTextViewText(R.id.tvCarMileage, "${statusData.vehicleStatus.basicVehicleStatus.distanceToEmpty}KM")
                        v.setTextViewText(R.id.tvFuelLevel, "${statusData.vehicleStatus.additionalVehicleStatus.runningStatus.fuelLevel}L")
                        // The odometer string is parsed and then truncated: "12345.8" shows as
                        // 12345km, and unparseable text shows as 0km.
                        val totalOdometer = statusData.vehicleStatus.additionalVehicleStatus.maintenanceStatus.odometer.toFloatOrNull()
                        v.setTextViewText(R.id.tvTotalOdometer, (totalOdometer?.toInt() ?: 0).toString() + "km")
                        v.setTextViewText(R.id.tvLockStatus, if (statusData.allDoorsIsLock().not()) "未关锁" else "已关锁")
                        // Doors and windows closed gives the all-closed text. Doors closed with a
                        // window open gives the window text. Any open door gives the door text,
                        // whatever the windows. Grey is used only for the all-closed case.
                        val doorStatus = if (statusData.allDoorsIsClose() && statusData.allWindowsIsClose()) {
                            "车门车窗已关闭"
                        } else if (statusData.allDoorsIsClose()) {
                            "车窗未关闭"
                        } else {
                            "车门未关闭"
                        }
                        v.setTextColor(R.id.tvCarRightStatus, if (statusData.allDoorsIsClose() && statusData.allWindowsIsClose()) context.getColor(R.color.color_c4c4c4) else context.getColor(R.color.color_B83D3D))
                        v.setTextViewText(R.id.tvCarRightStatus, doorStatus)
                    }
                }
            } else if (CarVipConfig.getCarBrand() == CarBrand.FAW_VW || CarVipConfig.getCarBrand() == CarBrand.SAIC_VW) {
                // getCarBrandName wins when it is non-empty, otherwise the account's
                // defaultCarModel is used. The car image is set only from the owner key, so ivCar
                // is otherwise left as it is.
                v.setTextViewText(R.id.tvCarModel, CarVipConfig.getCarBrandName().run { if (isNullOrEmpty()) carData.fawvwCarData.userInfo.defaultCarModel else CarVipConfig.getCarBrandName() })
                CarVipConfig.getCarOwnerKey().takeIf { it.isNullOrEmpty().not() }?.let {
                    v.setImageViewBitmap(R.id.ivCar, BitmapUtils.decodeScaledBitmap(it, 1f))
                }

                val data: FawvwDetailData? = carData.fawvwCarData.fawvwDetailData
                if (data != null) {
                    v.setTextViewText(R.id.tvCarMileage, "${data.getDistanceToEmpty()}KM")
                    // This branch shows fuel as a percentage, while the branch above shows fuel in
                    // litres.
                    v.setTextViewText(R.id.tvFuelLevel, "${data.getFuelLevel()}%")
                    val totalOdometer = data.getOdometer().toFloatOrNull()
                    v.setTextViewText(R.id.tvTotalOdometer, (totalOdometer?.toInt() ?: 0).toString() + "km")
                    val isLock = "已关锁"
                    v.setTextViewText(R.id.tvLockStatus, if (data.allDoorsIsLock().not()) "未关锁" else isLock)
                    // Starts as the window-open text. Doors and windows closed replaces it with
                    // the all-closed text, and any open door with the door text.
                    var doorStatus = "车窗未关闭"
                    if (data.allDoorsIsClose() && data.allWindowsIsClose()) {
                        doorStatus = "车门车窗已关闭"
                    } else if (data.allDoorsIsClose().not()) {
                        doorStatus = "车门未关闭"
                    }
                    v.setTextColor(R.id.tvCarRightStatus, if (data.allDoorsIsLock() && data.allWindowsIsClose()) context.getColor(R.color.color_c4c4c4) else context.getColor(R.color.color_B83D3D))
                    v.setTextViewText(R.id.tvCarRightStatus, doorStatus)
                }
            }
        } else {
            // Without data, a non-empty local image path is shown; the model shows the custom
            // name, or the fixed default name when that is empty.
            AppSettings.carLocalImagePath.get().takeIf { it.isNullOrEmpty().not() }?.let {
                v.setImageViewBitmap(R.id.ivCar, BitmapUtils.decodeScaledBitmap(it, 1f))
            }
            v.setTextViewText(R.id.tvCarModel, AppSettings.carCustomName.get().run { if (isNullOrEmpty()) "领克 03" else AppSettings.carCustomName.get() })
        }
        val carType = (ShortcutCache.carType ?: AppSettings.carType.get())
        // GEELY, FAW_VW and SAIC_VW have their own sign; every other value, null included, gets
        // the default sign.
        val carIcon = when (carType) {
            CarBrand.GEELY -> R.drawable.ill_widget_car_sign_geely
            CarBrand.FAW_VW -> R.drawable.ill_widget_car_sign_fawvw
            CarBrand.SAIC_VW -> R.drawable.ill_car_saic_sign
            else -> R.drawable.ill_widget_car_sign_lynkco
        }
        // FAW_VW and SAIC_VW use the ivCarIconMore slot, the others use ivCarIcon. The unused one
        // is made INVISIBLE, not GONE, so it keeps its space in the layout.
        if (carType == CarBrand.FAW_VW || carType == CarBrand.SAIC_VW) {
            v.setImageViewResource(R.id.ivCarIconMore, carIcon)
            v.setViewVisibility(R.id.ivCarIconMore, View.VISIBLE)
            v.setViewVisibility(R.id.ivCarIcon, View.INVISIBLE)
        } else {
            v.setImageViewResource(R.id.ivCarIcon, carIcon)
            v.setViewVisibility(R.id.ivCarIcon, View.VISIBLE)
            v.setViewVisibility(R.id.ivCarIconMore, View.INVISIBLE)
        }
        v.setTextViewText(R.id.tvRefresh, "上次刷新 " + AppSettings.carWidgetRefreshLastTime.get())
        val intent = Intent(context, CarRefreshReceiver::class.java)
        intent.action = "io.belvinor.android.box.widget.carrefresh"
        // Every widget instance uses the same request code 2 and the same action, so they share
        // one broadcast PendingIntent. FLAG_UPDATE_CURRENT replaces its extras. FLAG_IMMUTABLE is
        // required for PendingIntents on Android 12 and later.
        v.setOnClickPendingIntent(R.id.tvRefresh, PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

        // Using appWidgetId as the request code gives each widget instance its own PendingIntent.
        // Without a car account the tap opens the car login.
        v.setClickIntent(
            android.R.id.background,
            if (CarVipConfig.hasCarBound()) AgreementActivity::class.java else CarLoginActivity::class.java,
            requestCode = appWidgetId,
            widgetId = appWidgetId,
            extras = bundleOf("home_main_tab_type" to "home_main_tab_type_main_info")
        )
    }

    /**
     * CheckResult is suppressed because the Disposables returned by subscribe() in this method are
     * dropped.
     */
    @SuppressLint("CheckResult")
    suspend fun lynkcoOrGeelyGetInfo() {
        // This builds the login action without running it; it runs only once a token refresh
        // started below has finished, either way.
        val login = loginRequest()
        // A new login follows the refresh whether it succeeds or fails. The refresh response is
        // not stored here, while the login stores its own response through loginRequest.
        val errorRefreshAndGetInfoData: (LynkcoLoginResponse) -> Unit = { currentLoginResponse: LynkcoLoginResponse ->
            LynkcoApi.refreshAccessToken(currentLoginResponse.refreshToken, currentLoginResponse.accessToken)
                .doOnNext { login() }
                .doOnError { login() }
                .subscribe()
        }

        // The login comes from memory first and from the persisted JSON second; with neither, the
        // method returns without fetching or saving anything.
        val linkData: LynkcoLoginResponse? = ShortcutCache.lynkcoLoginResponse
                ?: JsonHelper.fromJson(AppSettings.carDataLynkco.get(), LynkcoLoginResponse::class.java)

        if (linkData == null) {
            return
        }
        val userId = linkData.userId
        val accessToken = linkData.accessToken
        var userCarData: LynkcoCarInfoResponse
        // A stored GEELY type queries only the endpoint without the operator-code header. Any
        // other type queries the endpoint with the LYNKCO operator code first and falls back to
        // the other endpoint below.
        if ((ShortcutCache.carType ?: AppSettings.carType.get()) == CarBrand.GEELY) {
            userCarData = ApiClient.createService(
                    "https://device-api.xchanger.cn/device_platform/user/vehicle",
                    LynkcoCarInfoResponse::class
            ).apply {
                addHeader("ApplicationId", "YOUR_APPLICATION_ID")
                addHeader("X-APP-ID", "YOUR_GEELY_APP_ID")
                addHeader("Authorization", accessToken)
                addParam(userId, "id")
            }.toObservable()
                    .singleOrError()
                    .map { it as LynkcoCarInfoResponse }
                    .onErrorResumeNext { error: Throwable ->
                        errorRefreshAndGetInfoData(linkData)
                        Single.error<LynkcoCarInfoResponse>(error)
                    }
                    .await()
        } else {
            userCarData = ApiClient.createService(
                    "https://api.xchanger.cn/device_platform/user/vehicle",
                    LynkcoCarInfoResponse::class
            ).apply {
                addHeader("ApplicationId", "YOUR_APPLICATION_ID")
                addHeader("X-OPERATOR-CODE", "LYNKCO")
                addHeader("X-APP-ID", "YOUR_LYNKCO_APP_ID")
                addHeader("Authorization", accessToken)
                addParam(userId, "id")
            }.toObservable()
                    .singleOrError()
                    .map { it as LynkcoCarInfoResponse }
                    .onErrorResumeNext { error: Throwable ->
                        errorRefreshAndGetInfoData(linkData)
                        Single.error<LynkcoCarInfoResponse>(error)
                    }
                    .await()

            // No vehicle on the Lynkco platform: try the Geely platform and remember it on success
            if (userCarData.list.isEmpty()) {
                userCarData = ApiClient.createService(
                        "https://device-api.xchanger.cn/device_platform/user/vehicle",
                        LynkcoCarInfoResponse::class
                ).apply {
                    addHeader("ApplicationId", "YOUR_APPLICATION_ID")
                    addHeader("X-APP-ID", "YOUR_GEELY_APP_ID")
                    addHeader("Authorization", accessToken)
                    addParam(userId, "id")
                }.toObservable()
                        .singleOrError()
                        .map { it as LynkcoCarInfoResponse }
                        .onErrorResumeNext { error: Throwable ->
                            errorRefreshAndGetInfoData(linkData)
                            Single.error<LynkcoCarInfoResponse>(error)
                        }
                        .await()
                // The type is stored in memory and in settings, so later refreshes use the GEELY
                // branch directly and the GEELY icon is drawn.
                if (userCarData.list.isNotEmpty()) {
                    ShortcutCache.carType = CarBrand.GEELY
                    AppSettings.carType.set(CarBrand.GEELY)
                }
            }
        }

        // With no vehicle on any queried endpoint, the method returns before stamping any time, so
        // the next refresh tries again.
        if (userCarData.list.isEmpty()) {
            return
        }
        // Only the first vehicle is used; renderCarWidget also reads the first list entry.
        val carInfo = userCarData.list.firstOrNull()
        // The VIN is persisted, or an empty string when there is no vehicle entry.
        AppSettings.carLynkcoVin.set(carInfo?.vin ?: "")
        // A failed status call starts the refresh and login chain, and await rethrows the error,
        // so the snapshot below is not saved.
        val vehicleInfo = LynkcoApi.getVehicleStatus(carInfo?.vin
                ?: "", userId, accessToken)
                .onErrorResumeNext { error: Throwable ->
                    errorRefreshAndGetInfoData(linkData)
                    Single.error(error)
                }
                .await()
        AppSettings.carInfoLastUpdateTime.set(System.currentTimeMillis())
        val sdf = SimpleDateFormat("HH:mm")
        AppSettings.carWidgetRefreshLastTime.set(sdf.format(Date()))

        // Only lynkcoCarData is passed; the fawvw fields keep the CarWidgetData defaults.
        saveCarData(CarWidgetData(lynkcoCarData = LynkcoCarData(carInfo = userCarData, vehicleInfo = vehicleInfo)))
    }

    /**
     * Returns a lambda so the login can be repeated on demand. On success the response is cached
     * in memory and persisted as JSON for later fetches, then [onLogin] runs (the login screen's).
     */
    internal fun loginRequest(onLogin: () -> Unit = {}): () -> Disposable {
        // Phone and password are read anew each time the lambda runs, so changed credentials apply
        // to the next login. The password's UTF-8 bytes go through EncodeUtils.encode before they
        // are sent.
        return {
            val phone = AppSettings.carLoginPhone.get()
            val pwd = EncodeUtils.encode(AppSettings.carLoginPwd.get().toByteArray(Charsets.UTF_8))
            ApiClient.createRequest("https://api.xchanger.cn/api/v1/user/login", LynkcoLoginResponse::class).apply {
                addHeader("ApplicationId", "YOUR_APPLICATION_ID")
                addHeader("X-OPERATOR-CODE", "LYNKCO")
                addHeader("X-APP-ID", "YOUR_LYNKCO_APP_ID")
                addParam(phone, "username")
                addParam(pwd, "password")
            }.toObservable()
                    .doOnNext { response ->
                        ShortcutCache.lynkcoLoginResponse = response as LynkcoLoginResponse
                        // Memory and the persisted JSON are both set before onLogin runs, so the
                        // callback already sees the new login in both places.
                        AppSettings.carDataLynkco.set(JsonHelper.toJson(response))
                        onLogin()
                    }
                    .doOnError { error -> error.printStackTrace() }
                    .subscribe()
        }
    }

}
