/*
 * Creates a LoginFragment as its content and reports isAdvanceSetting as true.
 */
package io.belvinor.android.box.ui

import app.pager.BaseFragment
import auth2.LoginFragment
import io.belvinor.android.box.base.FragHubActivity

class LoginActivity : FragHubActivity() {
    override fun isAdvanceSetting(): Boolean = true

    override fun createFragment(): BaseFragment = LoginFragment()
}
