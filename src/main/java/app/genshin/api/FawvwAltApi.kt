/*
 * Wraps two calls to a connected-car backend. One reads the status of one VIN with a bearer access
 * token. The other is an OAuth refresh that trades a refresh token for new FawvwLoginTokenData.
 * Both build a request through ApiClient, add headers and turn it into a reactive stream. The
 * client identifier used by several headers comes from ShortcutCache.cachedPassword, falling back
 * to AppSettings.carVwClientId, so a cached value takes precedence over the stored setting. The
 * refresh scope is chosen the same way, from the cached or else the stored car type.
 */
package app.genshin.api

import app.config2.AppSettings
import app.config2.ShortcutCache
import io.belvinor.android.box.data.FawvwLoginTokenData
import okhttp3.FormBody
import app.config2.CarVipConfig.CarBrand

class FawvwAltApi {
    companion object {
        /**
         * Returns a Single. firstOrError takes the first emitted item, or errors with
         * NoSuchElementException if the stream completes empty. The cast then throws
         * ClassCastException if that item is not FawvwDetailData.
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
                        // X-Client-Id and deviceId carry the same identifier. An empty string is
                        // sent when neither the cache nor the setting has one.
                        addHeader(
                            "X-Client-Id",
                            ShortcutCache.cachedPassword
                                ?: AppSettings.carVwClientId.get()
                                ?: "",
                        )
                        addHeader(
                            "deviceId",
                            ShortcutCache.cachedPassword
                                ?: AppSettings.carVwClientId.get()
                                ?: "",
                        )
                        addHeader("X-App-Version", "1.0")
                        addHeader("User-Agent", "NewAfterMarket-ios/3.15.3 CFNetwork/1327.0.4 Darwin/21.2.0")
                        // Did embeds that same identifier between a fixed prefix and a fixed
                        // suffix.
                        addHeader(
                            "Did",
                            "VW_APP_iPhone_" +
                                (
                                    ShortcutCache.cachedPassword
                                        ?: AppSettings.carVwClientId.get()
                                ) +
                                "_15.2_3.15.3",
                        )
                    }.toObservable()
            ).firstOrError().map { it as io.belvinor.android.box.data.FawvwDetailData }

        /**
         * Posts a form-encoded refresh_token grant. The Content-Type header is set explicitly
         * alongside the FormBody.
         */
        @JvmStatic
        fun refreshToken(refreshToken: String): io.reactivex.Observable<FawvwLoginTokenData> =
            app.http.ApiClient
                .createRequest(
                    "https://mbboauth-1d.prd.cn.vwg-connect.cn/mbbcoauth/mobile/oauth2/v1/token",
                    FawvwLoginTokenData::class,
                ).apply {
                    addHeader(
                        "deviceId",
                        ShortcutCache.cachedPassword
                            ?: AppSettings.carVwClientId.get()
                            ?: "",
                    )
                    addHeader("ApplicationId", "faw")
                    addHeader(
                        "X-Client-ID",
                        ShortcutCache.cachedPassword
                            ?: AppSettings.carVwClientId.get()
                            ?: "",
                    )
                    addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                    // The cached ShortcutCache.carType wins, else AppSettings.carType is used.
                    // Only CarBrand.FAW_VW gets t2_fawvw:fal. Every other value, including null
                    // when both are unset, falls to t2_svw:fal.
                    body =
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
                }.toObservable()
    }
}
