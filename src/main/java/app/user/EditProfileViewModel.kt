package app.user

/** The profile screens' view model: the user repository. */
typealias EditProfileViewModel = UserRepository

/** Makes this user the signed-in user: stored, published and reported (see [UserManager.login2]). */
fun io.belvinor.android.box.data.User.login() {
    UserManager.getInstance().updateUser(this)
    UserManager.login2(this)
}
