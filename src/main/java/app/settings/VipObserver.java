/*
 * Observes user LiveData for two screens, chosen by kind. Kind 0 redraws the settings header with
 * the new user. Any other kind closes the WithoutVipFragment screen and opens VipActivity once the
 * current user counts as a VIP.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;

import app.base.BaseBindingFragment;
import app.widget10.AppUtils;
import app.pageaction.WithoutVipFragment;
import app.user.UserManager;

import io.belvinor.android.box.data.User;
import io.belvinor.android.box.ui.VipActivity;

public final class VipObserver implements Observer {
    public final int kind;
    public final BaseBindingFragment owner;

    public VipObserver(BaseBindingFragment baseBindingFragment, int i) {
        this.kind = i;
        this.owner = baseBindingFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                SettingsFragment settingsFragment = (SettingsFragment) this.owner;
                User user = (User) obj;
                SettingsFragment.updateUserHeader(settingsFragment, user);
                return;
            default:
                WithoutVipFragment withoutVipFragment = (WithoutVipFragment) this.owner;
                User user2 = (User) obj;
                // The check ignores the observed value and reads the current user from UserManager
                // instead. Either a lifetime or a subscription VIP qualifies, and a null user does
                // nothing.
                User user3 = UserManager.getInstance().getUser();
                if (user3 != null && (user3.isLifeVip() || user3.isSubscriptionVip())) {
                    withoutVipFragment.finishActivity();
                    Context rootContext = withoutVipFragment.getRootContext();
                    Intent intent = new Intent(rootContext, VipActivity.class);
                    // The fragment finishes first. VipActivity is then started from the fragment's
                    // root context, after AppUtils adds the new-task flag to the intent.
                    AppUtils.addNewTaskFlag(rootContext, intent);
                    rootContext.startActivity(intent);
                    return;
                }
                return;
        }
    }
}
