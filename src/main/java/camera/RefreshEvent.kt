/*
 * Field-free event that LoginFragment posts on EventBus after logging out WeChat.
 */
package camera

class RefreshEvent
