/*
 * Handles a car-info refresh failure for a CarInfoWidget. A message containing 401 passes the
 * login response to the refresh callback. Otherwise the current time is recorded and the widget is
 * saved with car data built from the last response in the shared holder, plus an empty second
 * part. No update request follows the save.
 */
package app.widget.car;

import app.config2.AppSettings;
import app.prefs.Preference;
import kotlin.jvm.internal.Ref;
import io.belvinor.android.box.data.CarWidgetData;
import io.belvinor.android.box.data.FawVwCarData;
import io.belvinor.android.box.data.LynkcoCarData;
import io.belvinor.android.box.data.LynkcoCarInfoResponse;
import io.belvinor.android.box.data.LynkcoLoginResponse;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class LynkcoCarWidgetErrorHandler implements io.reactivex.functions.Consumer {
    /**
     * Read when accept runs, not at construction, so it reflects the owner's latest assignment.
     */
    public final Ref.ObjectRef carInfo;
    public final kotlin.jvm.functions.Function1 refreshToken;
    public final LynkcoLoginResponse loginResponse;
    public final CarInfoWidget carInfoWidget;

    public LynkcoCarWidgetErrorHandler(kotlin.jvm.functions.Function1 refreshToken, LynkcoLoginResponse lynkcoLoginResponse, CarInfoWidget carInfoWidget, Ref.ObjectRef carInfo) {
        this.refreshToken = refreshToken;
        this.loginResponse = lynkcoLoginResponse;
        this.carInfoWidget = carInfoWidget;
        this.carInfo = carInfo;
    }

    @Override
    public final void accept(Object o) {
        kotlin.jvm.functions.Function1 function1 = this.refreshToken;
        LynkcoLoginResponse lynkcoLoginResponse = this.loginResponse;
        CarInfoWidget carInfoWidget = this.carInfoWidget;
        Ref.ObjectRef carInfo = this.carInfo;
        Throwable th = (Throwable) o;
        String message = th.getMessage();
        boolean z = false;
        // A null message leaves the flag false, so errors without text take the save branch.
        if (message != null) {
            z = kotlin.text.StringsKt.contains(message, "401", false);
        }
        if (z) {
            function1.invoke(lynkcoLoginResponse);
        } else {
            AppSettings.carInfoLastUpdateTime.set(Long.valueOf(System.currentTimeMillis()));
            Preference<String> preference = AppSettings.carWidgetRefreshLastTime;
            // Stored as 24-hour clock text, e.g. 09:30, next to the epoch-millis timestamp.
            String format = new SimpleDateFormat("HH:mm").format(new Date());
            preference.set(format);
            // carInfo.element must hold a LynkcoCarInfoResponse, or the cast throws ClassCastException.
            carInfoWidget.saveCarData(new CarWidgetData(new LynkcoCarData((LynkcoCarInfoResponse) carInfo.element, null), new FawVwCarData()));
        }
        th.printStackTrace();
        th.printStackTrace();
    }
}
