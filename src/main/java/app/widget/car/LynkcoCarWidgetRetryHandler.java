/*
 * Applies the same failure handling to a CommonCarInfoWidget. A message containing 401 hands the
 * login response to the refresh callback. Otherwise the refresh time is recorded and the widget is
 * saved with the last car-info response and an empty second part, without requesting an update.
 * The stack trace is printed either way.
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

public final class LynkcoCarWidgetRetryHandler implements io.reactivex.functions.Consumer {
    /**
     * Shared holder read only inside accept, so a response stored after construction is the one
     * saved.
     */
    public final Ref.ObjectRef carInfo;
    public final kotlin.jvm.functions.Function1 refreshToken;
    public final LynkcoLoginResponse loginResponse;
    public final CommonCarInfoWidget commonCarInfoWidget;

    public LynkcoCarWidgetRetryHandler(kotlin.jvm.functions.Function1 refreshToken, LynkcoLoginResponse lynkcoLoginResponse, CommonCarInfoWidget commonCarInfoWidget, Ref.ObjectRef carInfo) {
        this.refreshToken = refreshToken;
        this.loginResponse = lynkcoLoginResponse;
        this.commonCarInfoWidget = commonCarInfoWidget;
        this.carInfo = carInfo;
    }

    @Override
    public final void accept(Object o) {
        kotlin.jvm.functions.Function1 function1 = this.refreshToken;
        LynkcoLoginResponse lynkcoLoginResponse = this.loginResponse;
        CommonCarInfoWidget commonCarInfoWidget = this.commonCarInfoWidget;
        Ref.ObjectRef carInfo = this.carInfo;
        Throwable th = (Throwable) o;
        String message = th.getMessage();
        boolean z = false;
        if (message != null) {
            // Case-sensitive substring test: 'Error 401' matches, while a null message skips it
            // and goes to the save branch.
            z = kotlin.text.StringsKt.contains(message, "401", false);
        }
        if (z) {
            function1.invoke(lynkcoLoginResponse);
        } else {
            // The millisecond timestamp and its 'HH:mm' text in the default time zone are written
            // before the widget data.
            AppSettings.carInfoLastUpdateTime.set(Long.valueOf(System.currentTimeMillis()));
            Preference<String> preference = AppSettings.carWidgetRefreshLastTime;
            String format = new SimpleDateFormat("HH:mm").format(new Date());
            preference.set(format);
            // The last known response in carInfo.element is kept on screen; any other type there throws
            // ClassCastException.
            commonCarInfoWidget.saveCarData(new CarWidgetData(new LynkcoCarData((LynkcoCarInfoResponse) carInfo.element, null), new FawVwCarData()));
        }
        th.printStackTrace();
        th.printStackTrace();
    }
}
