/*
 * Handles two different jobs, chosen by type. The constructor sets type, and arg1, arg2 and
 * callback mean different things for each job. For type 0, accept receives loaded configs, looks
 * up phone info first by model and then by the build model, and persists the result. For type 1,
 * accept receives a failed request's Throwable. An error mentioning 401 hands the login data to
 * the token refresher. Any other error stamps the update time, saves placeholder car data and
 * renders the locked widget.
 */
package app.widget10;

import app.config2.AppSettings;
import app.config2.ShortcutCache;
import app.widget.car.CommonCarInfoWidget;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.json.JsonHelper;
import app.util.BundleUtils;
import io.belvinor.android.box.data.CarWidgetData;
import io.belvinor.android.box.data.Configs;
import io.belvinor.android.box.data.FawVwCarData;
import io.belvinor.android.box.data.FawvwLoginData;
import io.belvinor.android.box.data.FawvwUserData;
import io.belvinor.android.box.data.LynkcoCarData;
import java.text.SimpleDateFormat;
import java.util.Date;
import kotlin.text.StringsKt;
import app.prefs.Preference;
import app.json.JsonHelper;

import io.belvinor.android.box.data.CarWidgetData;
import io.belvinor.android.box.data.Configs;
import io.belvinor.android.box.data.FawVwCarData;
import io.belvinor.android.box.data.FawvwLoginData;
import io.belvinor.android.box.data.FawvwUserData;

import java.text.SimpleDateFormat;
import java.util.Date;

// Shared consumer: type 0 resolves the phone model from the loaded configs,
// any other type handles a failed car data request.
public final class ConfigConsumer implements io.reactivex.functions.Consumer {
    /**
     * Set to 0 or 1 by the constructors; accept runs the error branch for any value other than 0.
     */
    public final int type;
    /**
     * The cast happens only inside accept, so a value of the wrong kind fails there with
     * ClassCastException.
     */
    public final Object arg1;
    public final Object arg2;
    public final Function1 callback;

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                String model = (String) this.arg1;
                String buildModel = (String) this.arg2;
                Function1 trackError = this.callback;
                Configs configs = (Configs) obj;
                Intrinsics.checkNotNullParameter(model, "$model");
                Intrinsics.checkNotNullParameter(trackError, "$trackError");
                // Set to true as soon as configs arrive, even when neither lookup finds an entry.
                AppSettings.phoneModelInfoIsOk.set(Boolean.TRUE);
                String modelInfo = configs.getData().getPhone().get(model);
                if (modelInfo == null) {
                    BundleUtils.log(() -> "getPhoneInfo no entry for " + model + ", trying " + buildModel);
                    Intrinsics.checkNotNullExpressionValue(buildModel, "buildModel");
                    // Example: with model "X" missing and buildModel "Y" present, Y's info is
                    // stored. If both are missing, trackError gets "Y" and the raw "X" is stored.
                    String buildModelInfo = configs.getData().getPhone().get(buildModel);
                    if (buildModelInfo != null) {
                        modelInfo = buildModelInfo;
                    } else {
                        trackError.invoke(buildModel);
                        modelInfo = model;
                    }
                }
                // A final copy is needed because modelInfo is reassigned, and a lambda may capture
                // only effectively final locals.
                final String resolvedModel = modelInfo;
                BundleUtils.log(() -> "getPhoneInfo " + model + " " + buildModel + " -> " + resolvedModel);
                SettingsStore.getKv().encode("key_phone_model_info", modelInfo);
                return;
            }
            default: {
                Function1 refreshToken = this.callback;
                FawvwLoginData fawvwLoginData = (FawvwLoginData) this.arg1;
                CommonCarInfoWidget commonCarInfoWidget = (CommonCarInfoWidget) this.arg2;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(refreshToken, "$refreshToken");
                Intrinsics.checkNotNullParameter(fawvwLoginData, "$loginData");
                Intrinsics.checkNotNullParameter(commonCarInfoWidget, "this$0");
                String message = error.getMessage();
                // This is a case-sensitive substring test, so any message containing "401", such
                // as "HTTP 401", triggers a refresh. A null message takes the else branch.
                if (message != null && StringsKt.contains(message, "401", false)) {
                    refreshToken.invoke(fawvwLoginData);
                } else {
                    AppSettings.carInfoLastUpdateTime.set(Long.valueOf(System.currentTimeMillis()));
                    Preference<String> preference = AppSettings.carWidgetRefreshLastTime;
                    // Uses the default locale and time zone, for example "14:05".
                    String format = new SimpleDateFormat("HH:mm").format(new Date());
                    Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\"HH:mm\").format(Date())");
                    preference.set(format);
                    // The in-memory login is tried first, then the stored JSON is parsed. If both
                    // are null, an empty FawvwUserData is used.
                    FawvwLoginData cachedLoginData = ShortcutCache.fawvwLoginData;
                    if (cachedLoginData == null) {
                        cachedLoginData = (FawvwLoginData) JsonHelper.fromJson(AppSettings.carDataFawvwLogin.get(), FawvwLoginData.class);
                    }
                    FawvwUserData userInfo = cachedLoginData == null ? null : cachedLoginData.getUserInfo();
                    if (userInfo == null) {
                        userInfo = new FawvwUserData();
                    }
                    // The placeholder data keeps only the user info. It holds an empty
                    // LynkcoCarData and a null second FawVwCarData value.
                    commonCarInfoWidget.saveCarData(new CarWidgetData(new LynkcoCarData(), new FawVwCarData(userInfo, null)));
                    commonCarInfoWidget.renderLockedWidget(null);
                }
                // Runs after either branch.
                error.printStackTrace();
                error.printStackTrace();
                return;
            }
        }
    }

    public ConfigConsumer(String model, String buildModel, PhoneModelHelper.PhoneMatchCallback phoneMatchCallback) {
        this.type = 0;
        this.arg1 = model;
        this.arg2 = buildModel;
        this.callback = phoneMatchCallback;
    }

    /**
     * Takes the callback first, unlike the type 0 constructor; arg1 and arg2 then hold the login
     * data and the widget.
     */
    public ConfigConsumer(Function1 saicVwTokenRefresher, FawvwLoginData fawvwLoginData, CommonCarInfoWidget commonCarInfoWidget) {
        this.type = 1;
        this.callback = saicVwTokenRefresher;
        this.arg1 = fawvwLoginData;
        this.arg2 = commonCarInfoWidget;
    }
}
