package app.event

import io.belvinor.android.box.data.User

/** Posted on the EventBus after a friend has been removed; carries the removed user. */
class FriendRemovedEvent(val user: User)
