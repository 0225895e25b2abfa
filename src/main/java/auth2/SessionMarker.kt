/*
 * Field-free event that LoginFragment posts on EventBus after every successful login.
 */
package auth2

class SessionMarker
