/*
 * A consumer whose kind selects one of two jobs. Kinds 0 and 1 treat the input as a refresh
 * failure: a 401 message triggers the refresh callback, and anything else saves fallback car data
 * to the CarInfoWidget and requests an update. Other kinds treat the input as a list of pairs.
 * They pass the first pair's JSON object as text to the callback, then save it as an upload
 * message for the file in the widget database.
 */
package app.widget.car;

import android.content.Context;

import app.json.JsonHelper;
import app.config2.AppSettings;
import app.config2.ShortcutCache;
import app.prefs.Preference;
import app.room.util.WidgetDatabase;
import io.belvinor.android.box.data.CarWidgetData;
import io.belvinor.android.box.data.LynkcoCarData;
import io.belvinor.android.box.data.FawVwCarData;
import io.belvinor.android.box.data.FawvwLoginData;
import io.belvinor.android.box.data.FawvwUserData;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;

public final class FawvwRefreshErrorHandler implements io.reactivex.functions.Consumer {
    public final int kind;
    public final kotlin.jvm.functions.Function1 refreshToken;
    /**
     * Holds login data for kinds 0 and 1 and a Context otherwise; owner is a CarInfoWidget or a
     * File to match, and a mismatch fails the casts in accept.
     */
    public final Object payload;
    public final Object owner;

    public FawvwRefreshErrorHandler(int kind, Object payload, Object owner, kotlin.jvm.functions.Function1 refreshToken) {
        this.kind = kind;
        this.refreshToken = refreshToken;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
            case 1: {
                kotlin.jvm.functions.Function1 function1 = this.refreshToken;
                FawvwLoginData fawvwLoginData = (FawvwLoginData) this.payload;
                CarInfoWidget carInfoWidget = (CarInfoWidget) this.owner;
                Throwable th = (Throwable) o;
                String message = th.getMessage();
                // A 401 means the token has expired, so refresh it instead of showing stale data
                if (message != null && kotlin.text.StringsKt.contains(message, "401", false)) {
                    function1.invoke(fawvwLoginData);
                } else {
                    AppSettings.carInfoLastUpdateTime.set(Long.valueOf(System.currentTimeMillis()));
                    Preference<String> preference = AppSettings.carWidgetRefreshLastTime;
                    String format = new SimpleDateFormat("HH:mm").format(new Date());
                    preference.set(format);
                    // Cached login data is preferred; stored JSON is parsed only when the cache is
                    // null, and an empty user object covers both being absent.
                    FawvwLoginData loginData = ShortcutCache.fawvwLoginData;
                    if (loginData == null) {
                        loginData = (FawvwLoginData) JsonHelper.fromJson(AppSettings.carDataFawvwLogin.get(), FawvwLoginData.class);
                    }
                    FawvwUserData fawvwUserData = loginData == null ? null : loginData.getUserInfo();
                    if (fawvwUserData == null) {
                        fawvwUserData = new FawvwUserData();
                    }
                    carInfoWidget.saveCarData(new CarWidgetData(new LynkcoCarData(), new FawVwCarData(fawvwUserData, null)));
                    carInfoWidget.requestUpdate();
                }
                th.printStackTrace();
                th.printStackTrace();
                return;
            }
            default: {
                kotlin.jvm.functions.Function1 function12 = this.refreshToken;
                Context context = (Context) this.payload;
                File file = (File) this.owner;
                List list = (List) o;
                // getOrNull gives null for an empty list instead of throwing.
                kotlin.Pair pair = (kotlin.Pair) kotlin.collections.CollectionsKt.getOrNull(list, 0);
                // String.valueOf turns null into the text 'null', so an empty list sends and saves
                // 'null' rather than failing.
                String valueOf = String.valueOf(pair != null ? (JSONObject) pair.getSecond() : null);
                function12.invoke(valueOf);
                WidgetDatabase.Companion.getInstance(context).saveUploadMessage(file, valueOf);
                return;
            }
        }
    }
}
