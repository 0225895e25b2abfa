/*
 * What a capture must supply so HttpNotifier can count, list and key it.
 */
package debug

interface NotificationItem {
    fun canCountPlus(): Boolean
    fun notificationStr(): String
    fun notificationId(): Long
}
