/*
 * Lazily creates one billing provider and one login provider on first access, then returns the
 * same instances. Kotlin's default lazy mode synchronises creation across threads.
 */
package app.core

import app.billing.BillingService
import app.billing.GoogleBillingProvider
import ui.login.GoogleLoginProvider

object ServiceLocator {
    private val serviceLazy = lazy { GoogleBillingProvider() }

    @JvmStatic
    fun getService(): BillingService = serviceLazy.value

    internal val databaseLazy = lazy { GoogleLoginProvider() }

    /** The login method the login screen offers (Google sign-in). */
    internal val loginHelper: GoogleLoginProvider
        get() = databaseLazy.value
}
