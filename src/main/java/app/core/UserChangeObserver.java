/*
 * Observes identity changes. It saves the current OAID when one exists, then reports a user id to
 * Looker through a SentryUserReporter. A WeChat-logged-in user is reported by user ID with
 * LoggedInUserConfig, and anyone else by identity UUID with NullScopeAction. The observed value is
 * cast but not used, because the identity is always read back from IdentityHolder.
 */
package app.core;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.identity2.IdentityHolder;
import app.identity2.IdentityInfo;
import app.sentry.NullScopeAction;
import app.sentry.SentryUserReporter;
import app.user.UserManager;
import app.widget10.SettingsStore;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import app.looker.Looker;

/**
 * Stores the OAID and updates the Looker user whenever the identity changes.
 */
public final class UserChangeObserver implements Observer {
    @Override
    public final void onChanged(Object o) {
        IdentityInfo info = (IdentityInfo) o;
        // An empty OAID leaves the value stored earlier unchanged rather than overwriting it.
        if(IdentityHolder.INSTANCE.currentIdentity().getOaid().length() > 0) {
            Lazy kvLazy = SettingsStore.kvLazy;
            SettingsStore.putStoredValue("key_android_oaid", IdentityHolder.INSTANCE.currentIdentity().getOaid());
        }
        UserManager.getInstance();
        if(UserManager.isWechatLogin()) {
            UserManager.getInstance();
            String id = UserManager.getUserId();
            LoggedInUserConfig makeUserConfig = LoggedInUserConfig.INSTANCE;
            SentryUserReporter reporter = new SentryUserReporter(id, makeUserConfig);
            // The report is sent only when Looker is installed and not disabled. If Looker is not
            // installed, an error is logged. If it is disabled, nothing happens.
            boolean b = Looker.installed;
            if(b) {
                if(!Looker.getDisabled()) {
                    reporter.invoke();
                }
            } else {
                Log.e("Looker", Intrinsics.stringPlus("setUser", "Looker Not Installed!! when "));
            }
        } else {
            // Without a WeChat login, the UUID from the current identity stands in as the user id.
            String id = IdentityHolder.INSTANCE.currentIdentity().getUuid();
            NullScopeAction makeUserConfig = NullScopeAction.INSTANCE;
            SentryUserReporter reporter = new SentryUserReporter(id, makeUserConfig);
            boolean b = Looker.installed;
            if(b) {
                if(!Looker.getDisabled()) {
                    reporter.invoke();
                }
            } else {
                Log.e("Looker", Intrinsics.stringPlus("setUser", "Looker Not Installed!! when "));
            }
        }
    }
}
