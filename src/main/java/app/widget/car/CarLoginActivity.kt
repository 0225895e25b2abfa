package app.widget.car

import android.os.Bundle
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import app.album.ActionResultConsumer
import app.album.MultiCaseConsumer
import app.album.RequestFactory
import app.config2.AppSettings
import app.config2.CarVipConfig
import app.config2.CarVipConfig.CarBrand
import app.config2.ShortcutCache
import app.debug.LoginResultConsumer
import app.http.ApiClient
import app.widget6.BoxWidgetManager
import com.box.picai.R
import io.belvinor.android.box.data.FawvwGetClientIdResponse
import io.belvinor.android.box.data.FawvwLoginTokenData
import io.belvinor.android.box.data.FawvwVehiclesData
import io.belvinor.android.box.data.SaicvwLoginResponse
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import okhttp3.FormBody

/**
 * The car widget's login: the car maker, phone and password. Lynk&Co/Geely log in with the car
 * widget's own login request; SAIC-VW registers a client id, logs in with the password
 * ([RequestFactory] 3), trades the id token for the VW service token and stores the first vehicle
 * (the car branches of [MultiCaseConsumer] 7, [ActionResultConsumer] 4 and [LoginResultConsumer]).
 * A login keeps the maker and refreshes the car widgets. Reached by tapping a car widget that has
 * no car account yet.
 */
class CarLoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_login)
        val brands = findViewById<RadioGroup>(R.id.rgCarBrand)
        brands.check(
            when (CarVipConfig.currentBrand()) {
                CarBrand.GEELY -> R.id.rbCarGeely
                CarBrand.SAIC_VW -> R.id.rbCarSaicVw
                else -> R.id.rbCarLynkco
            }
        )
        val phone = findViewById<EditText>(R.id.etCarPhone)
        val password = findViewById<EditText>(R.id.etCarPassword)
        phone.setText(AppSettings.carLoginPhone.get())
        findViewById<android.view.View>(R.id.btnCarLogin).setOnClickListener {
            val brand = when (brands.checkedRadioButtonId) {
                R.id.rbCarGeely -> CarBrand.GEELY
                R.id.rbCarSaicVw -> CarBrand.SAIC_VW
                else -> CarBrand.LYNKCO
            }
            // The login requests read the account from the settings.
            AppSettings.carLoginPhone.set(phone.text.toString().trim())
            AppSettings.carLoginPwd.set(password.text.toString())
            val loginSuccess = {
                ShortcutCache.carType = brand
                AppSettings.carType.set(brand)
                BoxWidgetManager.updateCarWidgets()
                finish()
            }
            if (brand == CarBrand.SAIC_VW) {
                saicVwLogin(loginSuccess)
            } else {
                CarInfoWidget(applicationContext).loginRequest(loginSuccess)()
            }
        }
    }

    companion object {
        private const val VW_OAUTH = "https://mbboauth-1d.prd.cn.vwg-connect.cn/mbbcoauth/mobile"

        /** The SAIC-VW login with the stored phone and password; [loginSuccess] runs once the account is stored. */
        @JvmStatic
        fun saicVwLogin(loginSuccess: () -> Unit): Disposable =
            ApiClient.createRequest("$VW_OAUTH/register/v1", FawvwGetClientIdResponse::class).apply {
                addHeader("ApplicationId", "faw")
            }.toObservable()
                .flatMap { RequestFactory(3).apply(it) as Observable<*> }
                .flatMap { serviceToken(it as SaicvwLoginResponse, loginSuccess) }
                .doOnError(LoginResultConsumer(5))
                .subscribe({}, {})

        /** Trades the login's id token for the VW service token, then stores the account's first vehicle. */
        private fun serviceToken(login: SaicvwLoginResponse, loginSuccess: () -> Unit): Observable<*> =
            ApiClient.createRequest("$VW_OAUTH/oauth2/v1/token", FawvwLoginTokenData::class).apply {
                addHeader("X-Client-ID", ShortcutCache.vwClientId ?: AppSettings.carVwClientId.get() ?: "")
                body = FormBody.Builder()
                    .add("grant_type", "id_token")
                    .add("token", login.data.idToken)
                    .add("scope", "t2_svw:fal")
                    .build()
            }.toObservable()
                .doOnError(MultiCaseConsumer(7, login, loginSuccess))
                .onErrorResumeNext(Observable.empty())
                .flatMap { token ->
                    ApiClient.createServiceWith(
                        "https://mal-1a.prd.cn.vwg-connect.cn/api/usermanagement/users/v1/vehicles",
                        FawvwVehiclesData::class
                    ).apply {
                        addHeader("ApplicationId", "faw")
                        addHeader("Authorization", "Bearer " + (token as FawvwLoginTokenData).access_token)
                        addHeader("Accept", "application/json")
                    }.toObservable().doOnNext(ActionResultConsumer(4, token, loginSuccess))
                }
    }
}
