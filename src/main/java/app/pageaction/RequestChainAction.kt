/*
 * Runs the user fetch behind a loading transformer and passes each result or error to the page's
 * consumers, registering the subscription with the page.
 */
package app.pageaction

import app.explore.handler.ActionConsumer
import app.pager.SwitchConsumer
import app.util.BundleUtils
import kotlin.jvm.internal.Lambda

class RequestChainAction(private val page: WithoutVipFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val fetchUser =
            BundleUtils.applyLoadingTransformer(page.viewModel.fetchUser(), page.rootContext)
        // Subscribing with no arguments leaves results and errors to the doOnNext and doOnError
        // consumers.
        page.addDisposable(
            fetchUser
                .doOnNext(SwitchConsumer(page, 11))
                .doOnError(ActionConsumer(page, 9))
                .subscribe()
        )
    }
}
