package io.belvinor.android.box.data

import androidx.annotation.Keep

/** GET /v1/friends/list: accepted friends, pending requests and how many friends are allowed. */
@Keep
data class FriendListResponse(
    val friends: List<User> = emptyList(),
    val pendingFriends: List<User> = emptyList(),
    val friendCapacity: Int = 0,
)
