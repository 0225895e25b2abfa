/*
 * Acts as an Rx consumer whose behaviour is fixed by the type passed to the constructor, so each
 * instance handles one kind of auth result. Types 0 and 1 take a User and push it to both
 * UserLiveData and UserManager. Type 2 ignores its argument and only shows a fixed toast. Type 3
 * caches a login response, stores it in settings or clears it there, shows a toast and refreshes
 * the car widgets. Any other type reports LoginFailureAction to ErrorReporter.
 */
package app.billing;

import com.blankj.utilcode.util.ToastUtils;

import app.config2.AppSettings;
import app.config2.ShortcutCache;
import app.json.JsonHelper;
import app.prefs.Preference;
import app.user.UserLiveData;
import app.user.UserManager;
import app.widget6.BoxWidgetManager;
import app.widget.car.ErrorReporter;
import app.widget.car.LoginFailureAction;
import kotlin.jvm.internal.Intrinsics;
import io.belvinor.android.box.data.LynkcoLoginResponse;
import io.belvinor.android.box.data.User;
import io.reactivex.functions.Consumer;

public final class AuthResultConsumer implements Consumer {
    /**
     * Chooses the branch that accept runs, and stays the same for the life of the instance.
     */
    public final int type;

    public AuthResultConsumer(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object it) {
        switch (this.type) {
            case 0: {
                User user = (User) it;
                UserLiveData userLiveData = UserLiveData.Companion.getInstance();
                userLiveData.update(user);
                UserManager.Companion.instance().setUser(user);
                return;
            }
            case 1: {
                User user = (User) it;
                UserLiveData userLiveData = UserLiveData.Companion.getInstance();
                userLiveData.update(user);
                UserManager.Companion.instance().setUser(user);
                return;
            }
            case 2:
                ToastUtils.showShort("登录失败，请重试");
                return;
            case 3:
                LynkcoLoginResponse lynkco = (LynkcoLoginResponse) it;
                // The static cache is written even when the response is null, so a null result
                // clears both the cache and the stored copy below.
                ShortcutCache.lynkcoLoginResponse = lynkco;
                if (lynkco != null) {
                    Preference<String> preference = AppSettings.carDataLynkco;
                    String json = JsonHelper.toJson(lynkco);
                    // Throws NullPointerException if toJson returns null, so nothing is stored in
                    // that case.
                    Intrinsics.checkNotNullExpressionValue(json, "toJson(it)");
                    preference.set(json);
                }
                if (lynkco == null) {
                    AppSettings.carDataLynkco.delete();
                }
                ToastUtils.showShort("重新登录成功，刷新组件中，请查看");
                BoxWidgetManager.updateCarWidgets();
                return;
            default:
                ErrorReporter.report(LoginFailureAction.INSTANCE);
                return;
        }
    }
}
