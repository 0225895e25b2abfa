package bus

import org.greenrobot.eventbus.EventBus

/** The app's event bus (EventBus's default bus). */
object AppBus {
    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }
}
