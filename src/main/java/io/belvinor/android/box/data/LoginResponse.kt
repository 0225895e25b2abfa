/*
 * Login result built on Response: both flags default to false, and user defaults to a new User().
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class LoginResponse(val needActive: Boolean = false, val user: User = User(), val needUpdateProfile: Boolean = false) : Response()
