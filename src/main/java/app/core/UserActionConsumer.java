/*
 * An RxJava Consumer whose behaviour is fixed by the type code given to its constructor. Codes 0–2
 * expect a User and store it, code 3 expects a Throwable and shows a resource string as a toast,
 * and any other code shows a fixed literal message.
 */
package app.core;

import app.user.UserLiveData;
import app.user.UserManager;

import com.blankj.utilcode.util.ToastUtils;
import com.box.picai.R;

import io.belvinor.android.box.data.User;

import io.reactivex.functions.Consumer;

public final class UserActionConsumer implements Consumer {
    public final int type;

    public UserActionConsumer(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object output) {
        int type = this.type;
        switch(type) {
            case 0 : {
                // If the emitted object is not the expected class for this code, the cast throws
                // ClassCastException.
                User user2 = (User)output;
                UserManager.getInstance().setUser(user2);
                break;
            }
            case 1 : {
                User user = (User)output;
                // Codes 1 and 2 update the live data before the manager. Code 0 updates only the
                // manager.
                UserLiveData.Provider.getInstance().update(user);
                UserManager.getInstance().setUser(user);
                break;
            }
            case 2 : {
                User user = (User)output;
                UserLiveData.Provider.getInstance().update(user);
                UserManager.getInstance().setUser(user);
                break;
            }
            case 3 : {
                Throwable throwable = (Throwable)output;
                // The Throwable is cast but not used. Only a generic toast is shown.
                ToastUtils.showShort(AppHolder.INSTANCE.getContext().getString(R.string.save_image_error));
                break;
            }
            default : {
                Throwable throwable = (Throwable)output;
                ToastUtils.showShort("\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                break;
            }
        }
    }
}
