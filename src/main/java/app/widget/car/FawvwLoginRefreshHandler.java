/*
 * Handles a refresh failure for a widget. A message containing 401 hands the stored login data to
 * the refresh callback. Any other error records the current time, builds car data from cached or
 * stored user info, saves it to the widget and requests an update. The stack trace is printed in
 * both cases.
 */
package app.widget.car;

import app.json.JsonHelper;
import app.config2.AppSettings;
import app.config2.ShortcutCache;
import app.prefs.Preference;
import io.belvinor.android.box.data.CarWidgetData;
import io.belvinor.android.box.data.LynkcoCarData;
import io.belvinor.android.box.data.FawVwCarData;
import io.belvinor.android.box.data.FawvwLoginData;
import io.belvinor.android.box.data.FawvwUserData;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FawvwLoginRefreshHandler implements io.reactivex.functions.Consumer {
    public final FawvwLoginData loginData;
    public final kotlin.jvm.functions.Function1 refreshToken;
    public final CommonCarInfoWidget commonCarInfoWidget;

    public FawvwLoginRefreshHandler(kotlin.jvm.functions.Function1 refreshToken, FawvwLoginData fawvwLoginData, CommonCarInfoWidget commonCarInfoWidget) {
        this.refreshToken = refreshToken;
        this.loginData = fawvwLoginData;
        this.commonCarInfoWidget = commonCarInfoWidget;
    }

    @Override
    public final void accept(Object o) {
        FawvwUserData fawvwUserData;
        kotlin.jvm.functions.Function1 function1 = this.refreshToken;
        FawvwLoginData fawvwLoginData = this.loginData;
        CommonCarInfoWidget commonCarInfoWidget = this.commonCarInfoWidget;
        Throwable th = (Throwable) o;
        String message = th.getMessage();
        // The test is case-sensitive and matches anywhere in the text, e.g. 'HTTP 401
        // Unauthorized'; a null message takes the else branch.
        boolean z = message != null && kotlin.text.StringsKt.contains(message, "401", false);
        if (z) {
            function1.invoke(fawvwLoginData);
        } else {
            // Both epoch milliseconds and clock text are stored, e.g. a failure at 14:05 local
            // time writes '14:05'.
            AppSettings.carInfoLastUpdateTime.set(Long.valueOf(System.currentTimeMillis()));
            Preference<String> preference = AppSettings.carWidgetRefreshLastTime;
            String format = new SimpleDateFormat("HH:mm").format(new Date());
            preference.set(format);
            // The in-memory cache wins; the JSON kept in settings is parsed only when the cache is
            // null.
            FawvwLoginData fawvwLoginData2 = ShortcutCache.fawvwLoginData;
            if (fawvwLoginData2 == null) {
                fawvwLoginData2 = (FawvwLoginData) JsonHelper.fromJson(AppSettings.carDataFawvwLogin.get(), FawvwLoginData.class);
            }
            fawvwUserData = fawvwLoginData2 == null ? null : fawvwLoginData2.getUserInfo();
            // Missing login data or user info falls back to an empty user object, so the car data
            // is never built from null here.
            if (fawvwUserData == null) {
                fawvwUserData = new FawvwUserData();
            }
            commonCarInfoWidget.saveCarData(new CarWidgetData(new LynkcoCarData(), new FawVwCarData(fawvwUserData, null)));
            commonCarInfoWidget.requestUpdate();
        }
        th.printStackTrace();
        th.printStackTrace();
    }
}
