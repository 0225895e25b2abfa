/*
 * Carries one User through its read-only property and nothing else.
 */
package camera

import io.belvinor.android.box.data.User

class UserLoginEvent(val user: User)
