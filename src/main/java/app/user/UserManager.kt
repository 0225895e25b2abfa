/*
 * Keeps the signed-in user in three places: in memory, in UserCache and in SettingsStore. It
 * redraws home-screen widgets when that user changes. getInstance builds the single manager
 * lazily, seeded from UserCache. updateUser writes or removes the stored JSON and id, then asks
 * each placed widget to redraw. Login state is kept apart in stored phone and WeChat flags: login2
 * sets the phone flag and publishes the user through UserLiveData. logout clears those flags, the
 * stored keys, the HTTP auth state and the live user, so it must run on the main thread.
 */
package app.user

import android.util.Log
import androidx.core.content.edit
import app.http.ApiClient
import app.looker.LookerStatus
import app.sentry.SetUserAction
import app.util.AnalyticsHolder
import app.util.DefaultAnalytics
import app.widget10.SettingsStore
import app.widget6.BoxWidgetManager
import app.json.JsonHelper
import io.belvinor.android.box.data.User

//-------------------------------------
// user manager
//-------------------------------------
class UserManager {

    // 登录用户信息
    var user: User? = null

    init {
        // UserCache returns its set value or, failing that, parses the stored JSON, giving null if
        // parsing throws.
        user = UserCache.cachedUser
    }

    //-------------------------------------
    // update user
    //-------------------------------------
    fun updateUser(user: User?) {
        this.user = user

        UserCache.cachedUser = user

        if (user != null) {
            SettingsStore.putStoredValue("key_user_data", JsonHelper.toJson(user))
            SettingsStore.putStoredValue("key_user_id", user.id)
        }

        // A null user removes both keys, so later UserCache fallbacks have no stored copy to
        // parse.
        if (user == null) {
            SettingsStore.kv.remove("key_user_data")
            SettingsStore.kv.remove("key_user_id")
        }

        // Only widgets that report a placed instance redraw. Locked-type widgets refresh their
        // locked views, and all others request a full update.
        BoxWidgetManager.widgets.values.forEach {
            if (it.hasWidget()) {
                if (it.isLockedType()) {
                    it.updateLockedViews()
                } else {
                    it.requestUpdate()
                }
            }
        }
    }

    fun logout() {
        user = null
        UserCache.cachedUser = null

        // The flags are stored as false rather than removed.
        SettingsStore.putStoredValue(
                "key_user_phone_is_login",
                false
        )
        SettingsStore.putStoredValue(
                "key_user_wechat_is_login",
                false
        )

        SettingsStore.kv.remove("key_user_data")
        SettingsStore.kv.remove("key_user_id")
        SettingsStore.kv.remove("key_user_has_friend")

        // This goes through LiveData.setValue, so logout has to be called on the main thread.
        UserLiveData.Provider.getInstance().update(null)

        val clientConfig = ApiClient.defaultClient.clientConfig
        // Skipped when the client has no auth state. Otherwise both its in-memory cache and its
        // preferences are emptied.
        clientConfig.authState?.run {
            cache.clear()

            prefs.edit {
                clear()
            }
        }

        BoxWidgetManager.refreshAllWidgets()
    }

    //-------------------------------------
    // status
    //-------------------------------------
    fun isVip(): Boolean {
        // Elvis binds tighter than &&, so this reads as the WeChat flag && (user?.isVip ?: false).
        // A phone-only login or a missing user gives false.
        return Companion.isWechatLogin() && user?.isVip ?: false
    }

    fun isUserVip(): Boolean = isVip()

    /** The WeChat-login flag, read as a property. */
    val wechatLogin: Boolean
        get() = Companion.isWechatLogin()

    /** The same WeChat-login flag, under the name callers read from an instance. */
    val isWechatLogin: Boolean
        @JvmName("isWechatLoginOfInstance") get() = Companion.isWechatLogin()

    /** Forgets the current user (memory, cache and stored copy) before another one is set. */
    fun reset() {
        // Clears the user data and refreshes widgets but leaves the phone and WeChat login flags
        // as they were, unlike logout.
        updateUser(null)
    }

    //-------------------------------------
    // companion object
    //-------------------------------------
    companion object {
        @JvmStatic
        fun saveUser(user: User?) {
            // Routes through the singleton, so memory, cache, store and widgets change together.
            getInstance().updateUser(user)
        }

        @Volatile
        private var INSTANCE: UserManager? = null

        /** The one way the app reaches the user manager. */
        @JvmStatic
        fun getInstance(): UserManager {
            // Double-checked locking: the volatile read skips the lock once the instance exists.
            // The second check inside the lock stops two threads from each building one.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: UserManager().also { INSTANCE = it }
            }
        }

        @JvmStatic
        fun getUserId(): String? {
            return SettingsStore.getStoredValue("", "key_user_id") as String?
        }

        @JvmStatic
        fun isPhoneLogin(): Boolean {
            return SettingsStore.getStoredValue(false, "key_user_phone_is_login") as Boolean
        }

        @JvmStatic
        fun isWechatLogin(): Boolean {
            return SettingsStore.getStoredValue(false, "key_user_wechat_is_login") as Boolean
        }

        @JvmStatic
        fun login2(user: User) {
            SettingsStore.putStoredValue(
                    "key_user_phone_is_login",
                    true
            )

            // Must be called on the main thread, because UserLiveData.update sets its value
            // directly.
            UserLiveData.Provider.getInstance().update(user)

            (AnalyticsHolder.tracker ?: DefaultAnalytics).login(user.id)

            val setUserAction = SetUserAction(user.id, NicknameUpdater(user))
            // The user action runs only when Looker is installed and not disabled. If Looker is
            // installed but disabled, nothing happens; if it is not installed, an error is logged.
            if (LookerStatus.installed) {
                if (!LookerStatus.disabled) {
                    setUserAction.invoke()
                }
            } else {
                Log.e("Looker", "Looker Not Installed!! when setUser")
            }

            BoxWidgetManager.updateSharedAlbumWidgets(false)
        }

        @JvmStatic
        fun setHasFriend(hasFriend: Boolean) {
            SettingsStore.putStoredValue(
                    "key_user_has_friend",
                    hasFriend
            )

            BoxWidgetManager.updateSharedAlbumWidgets(false)
        }
    }
}
