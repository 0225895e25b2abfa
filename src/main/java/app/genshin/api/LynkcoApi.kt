/*
 * Reads vehicle status and refreshes an access token for a connected-car account, tagging both
 * requests with operator and app-id headers. The status read goes through ApiClient.createService
 * and is narrowed to a Single. The refresh builds a TokenRequest on the default client's config
 * and emits an Observable of LynkcoLoginResponse. X-APP-ID depends on the car type, read from
 * ShortcutCache first and AppSettings second.
 */
package app.genshin.api

import app.config2.AppSettings
import app.config2.CarVipConfig.CarBrand
import app.config2.ShortcutCache
import request.TokenRequest

class LynkcoApi {
    companion object {
        /**
         * vehicleId goes into the path and userId into the query string, next to fixed latest and
         * target values. firstOrError yields NoSuchElementException on an empty stream, and the
         * cast fails if the item is not LynkcoVehicleInfoResponse.
         */
        @JvmStatic
        fun getVehicleStatus(
            vehicleId: String?,
            userId: String,
            accessToken: String,
        ): io.reactivex.Single<io.belvinor.android.box.data.LynkcoVehicleInfoResponse> =
            (
                app.http.ApiClient
                    .createService(
                        "https://api.xchanger.cn/geelyTCAccess/tcservices/vehicle/status/$vehicleId?userId=$userId&latest=Local&target=basic,more,all",
                        io.belvinor.android.box.data.LynkcoVehicleInfoResponse::class,
                    ).apply {
                        addHeader("ApplicationId", "lynkco")
                        // The access token is sent as given, with no Bearer prefix added here.
                        addHeader("Authorization", accessToken)
                        addHeader("Accept", "application/json;responseformat=3")
                        addHeader("X-OPERATOR-CODE", "LYNKCO")
                        // Only CarBrand.GEELY selects the first app id. Every other value,
                        // including null when both sources are unset, selects the second.
                        addHeader(
                            "X-APP-ID",
                            if ((
                                    ShortcutCache.carType
                                        ?: AppSettings.carType.get()
                                ) ==
                                CarBrand.GEELY
                            ) {
                                "YOUR_GEELY_APP_ID"
                            } else {
                                "YOUR_LYNKCO_APP_ID"
                            },
                        )
                    }.toObservable()
            ).firstOrError().map { it as io.belvinor.android.box.data.LynkcoVehicleInfoResponse }

        @JvmStatic
        fun refreshAccessToken(
            refreshToken: String,
            accessToken: String,
        ): io.reactivex.Observable<io.belvinor.android.box.data.LynkcoLoginResponse> =
            TokenRequest(
                app.http.ApiClient.getClient("default").clientConfig,
                io.belvinor.android.box.data.LynkcoLoginResponse::class.java,
            ).apply {
                addHeader("ApplicationId", "lynkco")
                addHeader("X-OPERATOR-CODE", "LYNKCO")
                addHeader(
                    "X-APP-ID",
                    if ((
                            ShortcutCache.carType
                                ?: AppSettings.carType.get()
                        ) ==
                        CarBrand.GEELY
                    ) {
                        "YOUR_GEELY_APP_ID"
                    } else {
                        "YOUR_LYNKCO_APP_ID"
                    },
                )
                addHeader("Authorization", accessToken)
                // The refresh token travels as a request parameter, while the current access token
                // stays in the Authorization header.
                addParam(refreshToken, "refreshToken")
            }.toObservable()
    }
}
