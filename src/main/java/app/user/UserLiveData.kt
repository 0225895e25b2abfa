/*
 * Holds the signed-in user in one main-thread LiveData. Each update sets the value and then posts
 * a ComposeStabilityMarker on the default EventBus.
 */
package app.user

import org.greenrobot.eventbus.EventBus
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import app.profile.ComposeStabilityMarker
import io.belvinor.android.box.data.User

class UserLiveData : LiveData<User?>() {

    companion object {
        private var instance: UserLiveData? = null
    }

    object Provider {
        @MainThread
        @JvmStatic
        fun getInstance(): UserLiveData {
            return instance ?: UserLiveData().also { instance = it }
        }
    }

    init {
        // A no-op observer that is never removed keeps this LiveData active from the moment it is
        // created.
        observeForever {}
    }

    fun update(user: User?) {
        super.setValue(user)
        EventBus.getDefault().post(ComposeStabilityMarker())
    }
}
