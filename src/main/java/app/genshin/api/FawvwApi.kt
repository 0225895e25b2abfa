/*
 * Exposes two stateless calls to a connected-car backend through ApiClient. The first is a status
 * read for one VIN authorized by a bearer token, narrowed to a Single. The second is a
 * refresh-token grant returned as an Observable of FawvwLoginTokenData. The only shared inputs are
 * ShortcutCache and AppSettings, and a cached value always wins over the stored setting.
 */
package app.genshin.api

import app.config2.AppSettings
import app.config2.CarVipConfig.CarBrand
import app.config2.ShortcutCache
import app.http.ApiClient
import io.belvinor.android.box.data.FawvwLoginTokenData
import okhttp3.FormBody

class FawvwApi {
    companion object {
        /**
         * firstOrError turns the stream into a Single that errors with NoSuchElementException if
         * nothing is emitted. The map cast throws ClassCastException if the item is not
         * FawvwDetailData.
         */
        @JvmStatic
        fun getVehicleStatus(
            vin: String,
            accessToken: String,
        ): io.reactivex.Single<io.belvinor.android.box.data.FawvwDetailData> =
            (
                app.http.ApiClient
                    .createService(
                        "https://mal-1a.prd.cn.vwg-connect.cn/api/bs/vsr/v1/vehicles/$vin/status",
                        io.belvinor.android.box.data.FawvwDetailData::class,
                    ).apply {
                        addHeader("ApplicationId", "faw")
                        addHeader("Authorization", "Bearer $accessToken")
                        addHeader("Accept", "application/json")
                        addHeader("X-App-Name", "BootstrapApp")
                        addHeader("X-App-Version", "1.0")
                        addHeader(
                            "User-Agent",
                            "NewAfterMarket-ios/3.15.3 CFNetwork/1327.0.4 Darwin/21.2.0",
                        )
                        // Did wraps the client identifier, cached first and stored second, between
                        // a fixed prefix and a fixed suffix.
                        addHeader(
                            "Did",
                            "VW_APP_iPhone_" +
                                (
                                    app.config2.ShortcutCache.cachedPassword
                                        ?: app.config2.AppSettings.carVwClientId.get()
                                ) +
                                "_15.2_3.15.3",
                        )
                    }.toObservable()
            ).firstOrError().map { it as io.belvinor.android.box.data.FawvwDetailData }

        @JvmStatic
        fun refreshToken(refreshToken: String): io.reactivex.Observable<FawvwLoginTokenData> {
            // The form body is built up front and assigned as the request body below. Scope
            // follows the cached car type, else the stored one. Only CarBrand.FAW_VW maps to
            // t2_fawvw:fal, and any other value, null included, maps to t2_svw:fal.
            var requestBody =
                FormBody
                    .Builder()
                    .add(
                        "scope",
                        if ((
                                ShortcutCache.carType
                                    ?: AppSettings.carType.get()
                            ) ==
                            CarBrand.FAW_VW
                        ) {
                            "t2_fawvw:fal"
                        } else {
                            "t2_svw:fal"
                        },
                    ).add("grant_type", "refresh_token")
                    .add("token", refreshToken)
                    .build()
            return ApiClient
                .createRequest(
                    "https://mbboauth-1d.prd.cn.vwg-connect.cn/mbbcoauth/mobile/oauth2/v1/token",
                    FawvwLoginTokenData::class,
                ).apply {
                    addHeader("ApplicationId", "faw")
                    // X-Client-ID falls back to an empty string when neither source has an
                    // identifier. This request adds no deviceId header.
                    addHeader(
                        "X-Client-ID",
                        ShortcutCache.cachedPassword
                            ?: AppSettings.carVwClientId.get()
                            ?: "",
                    )
                    addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                    body = requestBody
                }.toObservable()
        }
    }
}
