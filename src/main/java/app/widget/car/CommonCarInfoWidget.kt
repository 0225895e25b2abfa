/*
 * Builds and refreshes a medium home-screen widget that shows a bound car's model, picture, range,
 * fuel, odometer, lock state and door and window state. refreshData runs a trial check, then uses
 * a ten-minute gate to choose between reloading the cached JSON and calling one brand-specific
 * fetcher picked from the stored car brand. Each fetcher loads saved login data, requests the
 * vehicle status, stamps the refresh time and hands the result to saveCarData. saveCarData keeps
 * the data in carWidgetData and in AppSettings.carWidgetJson, which loadDefaultData reads back
 * before renderData or renderDefault pass it to render. Token refreshes after failures run in the
 * background, so they only help later fetches.
 */
package app.widget.car

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast
import app.config2.AppSettings
import app.config2.CarVipConfig
import app.config2.ShortcutCache
import app.genshin.api.FawvwApi
import app.genshin.api.LynkcoApi
import app.util.BundleUtils
import app.http.ApiClient
import app.time.AppInfo
import app.ui3.dimenToPixelSize
import app.widget10.EncodeUtils
import app.genshin.api.FawvwAltApi
import android.content.Context
import io.belvinor.android.box.data.FawvwDetailData
import io.reactivex.Single
import app.json.JsonHelper
import app.widget6.BaseBoxWidget
import app.widget8.Widget4x2ClassResolver
import app.widget10.BitmapUtils
import com.box.picai.R
import io.belvinor.android.box.data.CarWidgetData
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.FawVwCarData
import io.belvinor.android.box.data.FawvwLoginData
import io.belvinor.android.box.data.FawvwUserData
import io.belvinor.android.box.data.LynkcoCarData
import io.belvinor.android.box.data.LynkcoCarInfoResponse
import io.belvinor.android.box.data.LynkcoLoginResponse
import io.belvinor.android.box.main.AgreementActivity
import kotlinx.coroutines.rx2.await
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs

/**
 * Passes Widget4x2ClassResolver as the receiver class, the car info layout and the key "car" to
 * BaseBoxWidget. The data type is nullable, so render can also draw the state with no car data.
 */
class CommonCarInfoWidget(context: Context) :
    BaseBoxWidget<CarWidgetData?>(context, Widget4x2ClassResolver::class, R.layout.app_widget_car_info, "car") {
    override fun getWidgetType(): String {
        return "car"
    }

    override fun getWidgetFamily(): String {
        return "medium"
    }

    /**
     * In-memory copy of the last fetched or loaded data. loadDefaultData reads
     * AppSettings.carWidgetJson only while this is null, so after saveCarData(null) the next load
     * goes back to storage.
     */
    var carWidgetData: CarWidgetData? = null

    /**
     * Adds one extra VIP tag, the current brand's toString, only when a car is bound; with no
     * bound car the list is empty.
     */
    override fun getExtraVipTags(id: Int?): List<String> {
        return if (CarVipConfig.hasCarBound()) BundleUtils.singleList(CarVipConfig.currentBrand().toString()) else emptyList()
    }

    /**
     * Fetcher for SAIC_VW. It follows the same steps as getFawVwInfo but calls FawvwAltApi, and it
     * shares ShortcutCache.fawvwLoginData and AppSettings.fawvwLoginJson with that method, so both
     * brands read the same saved login.
     */
    suspend fun getSaicVwInfo() {
        // On success the refreshed access token replaces the old one in the login data, which is stored.
        val refreshToken: (loginData: FawvwLoginData) -> Unit = { login ->
            FawvwAltApi.refreshToken(login.tokenInfo.refresh_token)
                .doOnNext { token -> login.tokenInfo.access_token = token.access_token; AppSettings.fawvwLoginJson.set(JsonHelper.toJson(login)) }
                .doOnError { error -> error.printStackTrace() }
                .subscribe()
        }
        // The in-memory login wins and the stored JSON is the fallback. When both are null the
        // method returns before any request, so the widget keeps its old data and the refresh time
        // is not stamped.
        val loginData = ShortcutCache.fawvwLoginData
            ?: JsonHelper.fromJson(AppSettings.fawvwLoginJson.get(), FawvwLoginData::class.java)
            ?: return

        // A "401" starts a token refresh without waiting for it; the error still ends this fetch.
        val detailData = FawvwAltApi.getVehicleStatus(loginData.vehicle, loginData.tokenInfo.access_token)
            .onErrorResumeNext { error: Throwable ->
                if (error.message?.contains("401") == true) refreshToken(loginData)
                Single.error<FawvwDetailData>(error)
            }.await()
        // The time is stamped only after the status call succeeds. A failed call throws out of
        // await first, so the ten-minute gate in refreshData stays open and the next refresh tries
        // again.
        AppSettings.lastRefreshTime.set(System.currentTimeMillis())
        // This HH:mm text is what render shows after the refresh label.
        AppSettings.lastRefreshText.set(SimpleDateFormat("HH:mm").format(Date()))

        BundleUtils.log {
            "CarWidgetData " + JsonHelper.toJson(
                ShortcutCache.fawvwLoginData
                    ?: JsonHelper.fromJson(AppSettings.fawvwLoginJson.get(), FawvwLoginData::class.java)
            )
        }

        // User info comes from a new lookup of the cached or stored login. If that lookup finds no
        // user info, an empty FawvwUserData is used, so render can still read defaultCarModel from
        // an object.
        val carInfo = CarWidgetData(
            fawvwCarData = FawVwCarData(
                (ShortcutCache.fawvwLoginData
                    ?: JsonHelper.fromJson(AppSettings.fawvwLoginJson.get(), FawvwLoginData::class.java))?.userInfo
                    ?: FawvwUserData(), detailData
            )
        )
        saveCarData(carInfo)
    }

    /**
     * Fetcher for FAW_VW. It does the same as getSaicVwInfo, but the status and token calls go
     * through FawvwApi.
     */
    suspend fun getFawVwInfo() {
        // Trades the refresh token for a new access token, writes it into the login object and
        // stores that login as JSON. It is fire-and-forget and only logs errors.
        val refreshToken: (loginData: FawvwLoginData) -> Unit = { login ->
            FawvwApi.refreshToken(login.tokenInfo.refresh_token)
                .doOnNext { token -> login.tokenInfo.access_token = token.access_token; AppSettings.fawvwLoginJson.set(JsonHelper.toJson(login)) }
                .doOnError { error -> error.printStackTrace() }
                .subscribe()
        }

        val loginData = ShortcutCache.fawvwLoginData
            ?: JsonHelper.fromJson(AppSettings.fawvwLoginJson.get(), FawvwLoginData::class.java)
            ?: return

        // An error whose message contains "401" starts a token refresh. Every error is then
        // rethrown, so await throws and nothing is saved.
        val detailData = FawvwApi.getVehicleStatus(loginData.vehicle, loginData.tokenInfo.access_token)
            .onErrorResumeNext { error: Throwable ->
                if (error.message?.contains("401") == true) refreshToken(loginData)
                Single.error<FawvwDetailData>(error)
            }.await()
        AppSettings.lastRefreshTime.set(System.currentTimeMillis())
        AppSettings.lastRefreshText.set(SimpleDateFormat("HH:mm").format(Date()))

        BundleUtils.log {
            "CarWidgetData " + JsonHelper.toJson(
                ShortcutCache.fawvwLoginData
                    ?: JsonHelper.fromJson(AppSettings.fawvwLoginJson.get(), FawvwLoginData::class.java)
            )
        }

        val carInfo = CarWidgetData(
            fawvwCarData = FawVwCarData(
                (ShortcutCache.fawvwLoginData
                    ?: JsonHelper.fromJson(AppSettings.fawvwLoginJson.get(), FawvwLoginData::class.java))?.userInfo
                    ?: FawvwUserData(), detailData
            )
        )
        saveCarData(carInfo)
    }

    /**
     * Turns the URL into a bitmap through renderPreview with index 0. When that gives null, the
     * car image is set to the transparent colour, so a picture from an earlier render does not
     * stay.
     */
    suspend fun loadCarUrl(views: RemoteViews, url: String) {
        val bitmap: Bitmap? = renderPreview(0, url) as Bitmap?
        if (null != bitmap) views.setImageViewBitmap(R.id.ivCar, bitmap)
        else views.setImageViewResource(R.id.ivCar, R.color.transparent)
    }

    /**
     * Loads the stored login, lists the account's vehicles on the brand's endpoint, stores the
     * first car's VIN, then fetches that car's status through LynkcoApi. It saves the vehicle list
     * and the status together as LynkcoCarData.
     */
    suspend fun getLynkcoOrGeelyInfo() {
        // Logs in again with the stored phone and with the stored password encoded by EncodeUtils
        // as UTF-8 bytes. On success the response goes to ShortcutCache and AppSettings, so later
        // fetches use the new tokens. It runs fire-and-forget.
        val relogin = {
            val phone = AppSettings.lynkcoPhone.get()
            val password = EncodeUtils.encode(AppSettings.lynkcoPassword.get().toByteArray(Charsets.UTF_8))
            val request = ApiClient.createRequest(
                "https://api.xchanger.cn/api/v1/user/login",
                LynkcoLoginResponse::class
            )
            request.addHeader("ApplicationId", "YOUR_APPLICATION_ID")
            request.addHeader("X-OPERATOR-CODE", "LYNKCO")
            request.addHeader("X-APP-ID", "YOUR_LYNKCO_APP_ID")
            request.addParam(phone, "username")
            request.addParam(password, "password")
            request.toObservable()
                .doOnNext { response ->
                    ShortcutCache.lynkcoLoginResponse = response as LynkcoLoginResponse
                    AppSettings.lynkcoLoginJson.set(JsonHelper.toJson(response))
                }
                .doOnError { error -> error.printStackTrace() }
                .subscribe()
        }
        // relogin runs whether refreshAccessToken succeeds or fails. The tokens returned by
        // refreshAccessToken are not stored here.
        val refreshToken: (loginData: LynkcoLoginResponse) -> Unit = {
            LynkcoApi.refreshAccessToken(it.refreshToken, it.accessToken)
                .doOnNext { relogin() }
                .doOnError { relogin() }
                .subscribe()
        }
        // As in the FAW fetchers, the cached login wins over stored JSON, and with neither present
        // the method returns without any request.
        val loginBean = ShortcutCache.lynkcoLoginData
            ?: JsonHelper.fromJson(AppSettings.lynkcoLoginJson.get(), LynkcoLoginResponse::class.java)
            ?: return

        var carInfo: LynkcoCarInfoResponse
        // Only GEELY takes this branch; every other brand value, including a null brand, goes to
        // the LYNKCO request below.
        if ((ShortcutCache.carBrand ?: AppSettings.carBrand.get()) == CarVipConfig.CarBrand.GEELY) {
            val userId = loginBean.userId
            val accessToken = loginBean.accessToken
            val request = ApiClient.createRequest(
                "https://device-api.xchanger.cn/device_platform/user/vehicle",
                LynkcoCarInfoResponse::class
            )
            request.addHeader("ApplicationId", "YOUR_APPLICATION_ID")
            request.addHeader("X-APP-ID", "YOUR_GEELY_APP_ID")
            request.addHeader("Authorization", accessToken)
            request.addParam(userId, "id")
            // Any failure here, not only a 401, starts the refresh-then-relogin chain. The error
            // is rethrown, so the method stops at await.
            carInfo = request.toObservable().singleOrError()
                .map { it as LynkcoCarInfoResponse }
                .onErrorResumeNext { error: Throwable ->
                    refreshToken(loginBean)
                    Single.error<LynkcoCarInfoResponse>(error)
                }
                .await()
        } else {
            val userId = loginBean.userId
            val accessToken = loginBean.accessToken
            val request = ApiClient.createRequest(
                "https://api.xchanger.cn/device_platform/user/vehicle",
                LynkcoCarInfoResponse::class
            )
            request.addHeader("ApplicationId", "YOUR_APPLICATION_ID")
            request.addHeader("X-OPERATOR-CODE", "LYNKCO")
            request.addHeader("X-APP-ID", "YOUR_LYNKCO_APP_ID")
            request.addHeader("Authorization", accessToken)
            request.addParam(userId, "id")
            // Same request shape as the GEELY branch, plus the operator header and a different app
            // id and host.
            carInfo = request.toObservable().singleOrError()
                .map { it as LynkcoCarInfoResponse }
                .onErrorResumeNext { error: Throwable ->
                    refreshToken(loginBean)
                    Single.error<LynkcoCarInfoResponse>(error)
                }
                .await()
            // No cars on the Lynk & Co account: try the Geely endpoint and switch the brand if it has any
            if (carInfo.list.isEmpty()) {
                val geelyUserId = loginBean.userId
                val geelyAccessToken = loginBean.accessToken
                val geelyRequest = ApiClient.createRequest(
                    "https://device-api.xchanger.cn/device_platform/user/vehicle",
                    LynkcoCarInfoResponse::class
                )
                geelyRequest.addHeader("ApplicationId", "YOUR_APPLICATION_ID")
                geelyRequest.addHeader("X-APP-ID", "YOUR_GEELY_APP_ID")
                geelyRequest.addHeader("Authorization", geelyAccessToken)
                geelyRequest.addParam(geelyUserId, "id")
                carInfo = geelyRequest.toObservable().singleOrError()
                    .map { it as LynkcoCarInfoResponse }
                    .onErrorResumeNext { error: Throwable ->
                        refreshToken(loginBean)
                        Single.error<LynkcoCarInfoResponse>(error)
                    }
                    .await()
                // The brand is switched in both the cache and storage, so the next refreshData,
                // render and sign choice all take the GEELY path. If both lists are empty nothing
                // changes, and the check below returns.
                if (carInfo.list.isNotEmpty()) {
                    ShortcutCache.carBrand = CarVipConfig.CarBrand.GEELY
                    AppSettings.carBrand.set(CarVipConfig.CarBrand.GEELY)
                }
            }
        }
        // With no car there is nothing to query. The refresh time stays unstamped, so the next
        // refresh fetches again.
        if (carInfo.list.isEmpty()) return
        val firstCar = carInfo.list.firstOrNull()
        // Only the first listed car is used, so an account with several cars always shows the
        // first one.
        AppSettings.carVin.set(firstCar?.vin ?: "")
        val vehicleInfo = LynkcoApi.getVehicleStatus(
            carInfo.list.firstOrNull()?.vin ?: "",
            loginBean.userId,
            loginBean.accessToken
        ).onErrorResumeNext { error: Throwable ->
            refreshToken(loginBean)
            Single.error(error)
        }.await()
        // Stamped only after the vehicle list and the status have both been fetched.
        AppSettings.lastRefreshTime.set(System.currentTimeMillis())
        AppSettings.lastRefreshText.set(SimpleDateFormat("HH:mm").format(Date()))
        val car = CarWidgetData(LynkcoCarData(carInfo, vehicleInfo))
        saveCarData(car)
    }

    /**
     * Draws the background, then fills the fields from the data section that matches
     * CarVipConfig.currentBrand(), then sets the brand sign, refresh label and clicks. The sign
     * follows the ShortcutCache or AppSettings brand, which is a separate lookup from
     * currentBrand().
     */
    suspend fun render(id: Int, views: RemoteViews, car: CarWidgetData?) {
        // Passes the widget corner radius from app_widget_radius, converted to pixels with the
        // context.
        renderRoundedImage(
            views,
            id,
            R.id.ivBackground,
            R.drawable.ill_widget_car_info_bg,
            dimenToPixelSize(R.dimen.app_widget_radius, context),
            null,
            R.drawable.ill_widget_maoxuan_bg_1
        )
        BundleUtils.log { JsonHelper.toJson(car) }
        if (null != car) {
            if (CarVipConfig.currentBrand() == CarVipConfig.CarBrand.LYNKCO || CarVipConfig.currentBrand() == CarVipConfig.CarBrand.GEELY) {
                val carInfo = car.lynkcoCarData.carInfo.list.firstOrNull()
                val vehicleInfo = car.lynkcoCarData.vehicleInfo?.data
                // Series and colour joined with all whitespace removed
                val carModel = Regex("\\s").replace("${carInfo?.seriesName}${carInfo?.colorName}", "")
                val vehiclePhotoSmall = carInfo?.vehiclePhotoSmall ?: ""
                BundleUtils.log { "$carModel $vehiclePhotoSmall" }

                // The image comes from the first source that is set. First is the custom image
                // from CarVipConfig, decoded at scale 1.0, then the small vehicle photo from the
                // car list, then customCarImageUrl. If none is set, a lookup by carModel starts.
                val icon = CarVipConfig.customCarImage()
                if (icon.isNullOrEmpty()) {
                    if (vehiclePhotoSmall.isNotEmpty()) {
                        loadCarUrl(views, vehiclePhotoSmall)
                    } else {
                        val iconUrl = CarVipConfig.customCarImageUrl()
                        if (!iconUrl.isNullOrEmpty()) {
                            loadCarUrl(views, iconUrl)
                        } else {
                            // A found picture is kept as customCarImageUrl; the next render shows it.
                            CarVipConfig.loadCarImage(carModel) { renderLockedWidget() }
                        }
                    }
                } else views.setImageViewBitmap(
                    R.id.ivCar, BitmapUtils.decodeScaledBitmap(icon, 1.0f)
                )

                // A model name the user set in AppSettings.carModel overrides the series name. If
                // neither is set, the text is empty.
                val carModelName = AppSettings.carModel.get()
                views.setTextViewText(
                    R.id.tvCarModel,
                    if (carModelName.isNullOrEmpty()) carInfo?.seriesName ?: "" else carModelName
                )

                // Status fields are written only when the status data exists and is not empty.
                // Otherwise the texts already in the layout stay.
                if (null != vehicleInfo && !vehicleInfo.isEmpty()) {
                    views.setTextViewText(
                        R.id.tvCarMileage,
                        vehicleInfo.vehicleStatus.basicVehicleStatus.distanceToEmpty.toString() + "KM"
                    )
                    views.setTextViewText(
                        R.id.tvFuelLevel,
                        vehicleInfo.vehicleStatus.additionalVehicleStatus.runningStatus.fuelLevel.toString() + "L"
                    )
                    // The odometer string is parsed as a float and cut to an integer, so "12345.8"
                    // shows "12345km" and unparsable text shows "0km".
                    val odometer =
                        vehicleInfo.vehicleStatus.additionalVehicleStatus.maintenanceStatus.odometer.toFloatOrNull()
                    views.setTextViewText(R.id.tvTotalOdometer, (odometer?.toInt() ?: 0).toString() + "km")
                    views.setTextViewText(
                        R.id.tvLockStatus,
                        if (!vehicleInfo.allDoorsIsLock()) "未关锁" else "已关锁"
                    )
                    // Doors are checked before windows. Doors and windows closed gives the
                    // all-closed text, doors closed alone means a window is open, and otherwise a
                    // door is open. The colour is grey only in the all-closed case and red in the
                    // others.
                    val status = if (vehicleInfo.allDoorsIsClose() && vehicleInfo.allWindowsIsClose()) "车门车窗已关闭"
                    else if (vehicleInfo.allDoorsIsClose()) "车窗未关闭"
                    else "车门未关闭"
                    views.setTextColor(
                        R.id.tvCarRightStatus,
                        if (vehicleInfo.allDoorsIsClose() && vehicleInfo.allWindowsIsClose())
                            context.getColor(R.color.color_c4c4c4)
                        else context.getColor(R.color.color_B83D3D)
                    )
                    views.setTextViewText(R.id.tvCarRightStatus, status)
                }

            } else if (CarVipConfig.currentBrand() == CarVipConfig.CarBrand.FAW_VW
                || CarVipConfig.currentBrand() == CarVipConfig.CarBrand.SAIC_VW
            ) {
                // A custom model from CarVipConfig overrides the account's defaultCarModel.
                val customModel = CarVipConfig.customCarModel()
                views.setTextViewText(
                    R.id.tvCarModel,
                    if (customModel.isNullOrEmpty()) car.fawvwCarData.userInfo.defaultCarModel else customModel
                )
                val icon = CarVipConfig.customCarImage()
                // Without a custom image this branch does not touch ivCar.
                if (!icon.isNullOrEmpty()) {
                    views.setImageViewBitmap(R.id.ivCar, BitmapUtils.decodeScaledBitmap(icon, 1.0f))
                }
                val detail = car.fawvwCarData.fawvwDetailData
                if (null != detail) {
                    views.setTextViewText(R.id.tvCarMileage, detail.getDistanceToEmpty().toString() + "KM")
                    // Fuel gets a "%" suffix here, while the LYNKCO/GEELY branch uses "L".
                    views.setTextViewText(R.id.tvFuelLevel, detail.getFuelLevel().toString() + "%")
                    val odometer = detail.getOdometer().toFloatOrNull()
                    views.setTextViewText(R.id.tvTotalOdometer, (odometer?.toInt() ?: 0).toString() + "km")
                    views.setTextViewText(
                        R.id.tvLockStatus,
                        if (!detail.allDoorsIsLock()) "未关锁" else "已关锁"
                    )
                    views.setTextColor(
                        R.id.tvCarRightStatus,
                        if (detail.allDoorsIsLock() && detail.allWindowsIsClose())
                            context.getColor(R.color.color_c4c4c4)
                        else context.getColor(R.color.color_B83D3D)
                    )
                    // An open door is reported even when a window is also open. The window text
                    // shows only when all doors are closed and a window is not.
                    views.setTextViewText(
                        R.id.tvCarRightStatus,
                        if (detail.allDoorsIsClose() && detail.allWindowsIsClose()) "车门车窗已关闭"
                        else if (!detail.allDoorsIsClose()) "车门未关闭"
                        else "车窗未关闭"
                    )
                }
            }
        } else {
            // With no car data, the stored carImage is shown if there is one, and the stored model
            // name is shown or else a fixed default model text.
            val carImage = AppSettings.carImage.get()
            if (!carImage.isNullOrEmpty()) {
                views.setImageViewBitmap(R.id.ivCar, BitmapUtils.decodeScaledBitmap(carImage, 1.0f))
            }

            val carModelName = AppSettings.carModel.get()
            views.setTextViewText(R.id.tvCarModel, if (carModelName.isNullOrEmpty()) "领克 03" else carModelName)
        }


        // Maps the stored brand to a sign drawable. LYNKCO, and any brand not listed including
        // null, get the LYNKCO sign.
        val clock = when ((ShortcutCache.carBrand ?: AppSettings.carBrand.get())) {
            CarVipConfig.CarBrand.GEELY -> R.drawable.ill_widget_car_sign_geely

            CarVipConfig.CarBrand.FAW_VW -> R.drawable.ill_widget_car_sign_fawvw

            CarVipConfig.CarBrand.SAIC_VW -> R.drawable.ill_car_saic_sign

            else -> R.drawable.ill_widget_car_sign_lynkco
        }

        // FAW-VW and SAIC-VW show the brand sign in the ivCarIconMore slot, the others in ivCarIcon
        if (CarVipConfig.CarBrand.FAW_VW == (ShortcutCache.carBrand ?: AppSettings.carBrand.get())
            || CarVipConfig.CarBrand.SAIC_VW == (ShortcutCache.carBrand ?: AppSettings.carBrand.get())
        ) {
            views.setImageViewResource(R.id.ivCarIconMore, clock)
            views.setViewVisibility(R.id.ivCarIconMore, View.VISIBLE)
            views.setViewVisibility(R.id.ivCarIcon, View.INVISIBLE)
        } else {
            views.setImageViewResource(R.id.ivCarIcon, clock)
            views.setViewVisibility(R.id.ivCarIcon, View.VISIBLE)
            views.setViewVisibility(R.id.ivCarIconMore, View.INVISIBLE)
        }

        // Shows the HH:mm text that the fetchers saved, so it changes only after a successful
        // fetch.
        views.setTextViewText(R.id.tvRefresh, "上次刷新 " + AppSettings.lastRefreshText.get())
        // The refresh label sends a broadcast with the carrefresh action to
        // Widget4x2ClassResolver. Request code 2 is fixed, so every widget instance shares one
        // PendingIntent, which FLAG_UPDATE_CURRENT updates. Android requires a mutability flag for
        // apps that target API 31 or higher.
        val intent = Intent(context, Widget4x2ClassResolver::class.java)
        intent.action = "io.belvinor.android.box.widget.carrefresh"
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            2, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.tvRefresh, pendingIntent)

        // Tapping the background opens AgreementActivity with a tab-type extra. The widget id is
        // used as the request code, so each widget instance keeps its own click intent.
        views.setClickIntent(
            android.R.id.background,
            AgreementActivity::class.java,
            requestCode = id,
            widgetId = id,
            extras = BundleUtils.bundleOf(
                "home_main_tab_type" to "home_main_tab_type_main_info",
            )
        )
    }

    /**
     * Reads the car widget's config from the server. During a trial it measures the time from now
     * to trialExpiredAt in day units. A negative result shows a toast, clears carTrialEnabled and
     * returns false; no trial or no paymentInfo returns true. If the expiry is missing, it
     * defaults to now, the difference is 0 and the check passes. A failed request throws out of
     * await.
     */
    suspend fun requestTrailCanContinue(): Boolean {
        val carData =
            ApiClient.createRequest("/v1/widgets/car/get", ExploreItemData::class)
                .toObservable().singleOrError().await() as ExploreItemData<*>

        if (carData.config?.paymentInfo?.isTrialing == true) {
            val ans =
                AppInfo.timeDiff(carData.config?.paymentInfo?.trialExpiredAt ?: Date(), Date(), 24 * 3600 * 1000)
            if (ans < 0) {
                Toast.makeText(context, "体验权限到期，内测组件仅限会员使用", Toast.LENGTH_SHORT).show()
                AppSettings.carTrialEnabled.set(false)
                return false
            }
        }

        return true
    }

    /**
     * Updates memory and storage together. A null value is also written, as whatever JsonHelper
     * makes of null.
     */
    fun saveCarData(car: CarWidgetData?) {
        carWidgetData = car
        AppSettings.carWidgetJson.set(JsonHelper.toJson(car))
    }

    override suspend fun renderData(views: RemoteViews, data: CarWidgetData?, id: Int) =
        render(id, views, data)

    override suspend fun renderDefault(views: RemoteViews, id: Int) =
        render(id, views, null)

    /**
     * Reads storage only on the first call or after carWidgetData was set to null; later calls
     * return the same in-memory object.
     */
    override fun loadDefaultData(): CarWidgetData? {
        if (null == carWidgetData) {
            carWidgetData = JsonHelper.fromJson(AppSettings.carWidgetJson.get(), CarWidgetData::class.java)
        }
        return carWidgetData
    }

    /**
     * Entry point for a widget refresh. The trial check and the ten-minute gate both come before
     * any brand fetch.
     */
    override suspend fun refreshData(id: Int?) {
        val lastRefresh = AppSettings.lastRefreshTime.get()
        // 60 * 1000 is one minute in milliseconds. A last refresh 15 minutes ago passes the check
        // below, and one 4 minutes ago does not. abs also counts a stored time in the future as
        // elapsed distance.
        val deltaMin = AppInfo.elapsedSince(60 * 1000, lastRefresh)
        // Fetch from the car services only when the last refresh is more than ten minutes away
        val needRefresh = abs(deltaMin) > 10L
        // The trial check runs before the time gate, so an expired trial stops even the cache
        // reload. Without a bound car the check is skipped.
        if (CarVipConfig.hasCarBound()) {
            if (!requestTrailCanContinue()) {
                return
            }
        }

        if (!needRefresh) {
            // Within the ten minutes, the stored JSON is loaded back into carWidgetData instead of
            // fetching.
            saveCarData(JsonHelper.fromJson(AppSettings.carWidgetJson.get(), CarWidgetData::class.java))
            return
        }

        // Picks the fetcher from the in-memory brand or else the stored one. A null or unlisted
        // brand fetches nothing, and the refresh time is not stamped.
        when ((ShortcutCache.carBrand ?: AppSettings.carBrand.get())) {
            CarVipConfig.CarBrand.LYNKCO, CarVipConfig.CarBrand.GEELY -> {
                getLynkcoOrGeelyInfo()
            }

            CarVipConfig.CarBrand.FAW_VW -> {
                getFawVwInfo()
            }

            CarVipConfig.CarBrand.SAIC_VW -> {
                getSaicVwInfo()
            }

            else -> {}
        }

    }
}
