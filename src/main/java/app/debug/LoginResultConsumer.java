/*
 * An Rx Consumer whose kind decides how a stream value is handled. Kind 0 and any kind outside 0
 * to 4 treat the value as a Throwable and show a failure toast. Kind 1 logs the user out after a
 * logout response. Kinds 2 and 3 store the received User, and kind 4 does nothing.
 */
package app.debug;

import app.user.UserLiveData;
import app.user.UserManager;

import com.blankj.utilcode.util.ToastUtils;

import io.belvinor.android.box.data.LoginResponse;
import io.belvinor.android.box.data.User;

import io.reactivex.functions.Consumer;

public final class LoginResultConsumer implements Consumer {

    public final int kind;
    @Override
    public void accept(Object value) {
        switch (this.kind) {
        case 0:
            Throwable error = (Throwable) value;
            ToastUtils.showShort("转换失败");
            return ;
        case 1:
            LoginResponse loginResponse = (LoginResponse) value;
            UserManager.getInstance().logout();
            ToastUtils.showShort("注销成功");

            return ;
        case 2:
            User userInfo = (User) value;
            UserManager.getInstance().setUser(userInfo);

            return ;
        case 3:
            User user = (User) value;
            // Kind 3 also pushes the user to UserLiveData before storing it, unlike kind 2.
            UserLiveData.Provider.getInstance().update(user);
            UserManager.getInstance().setUser(user);

            return ;
        case 4:
            // Kind 4 is built by no caller (they pass 0, 1, 3 and 5), and no CarErrors class
            // exists; the original body stays as a comment:
            // Throwable throwable = (Throwable) value;
            // ErrorReporter.report(CarErrors.GET_FAWVW_PROFILE_FAILED);
            return;
        default:
            // The default branch covers every kind other than 0 to 4, negatives included.
            Throwable th = (Throwable) value;
            // The stack trace is printed before the retry toast.
            th.printStackTrace();
            ToastUtils.showShort("登录失败，请重试");

            return;
        }

    }

    public LoginResultConsumer(int kind) {
        this.kind = kind;
    }
}
