/*
 * Holds an Int unread count that has no default, so the constructor requires it.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class FeedbackUnread(
    val unreadCount: Int
)
