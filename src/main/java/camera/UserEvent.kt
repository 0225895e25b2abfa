/*
 * Wraps one User in a read-only property and has no other members.
 */
package camera

import io.belvinor.android.box.data.User

class UserEvent(val user: User)
