/*
 * Reloads the user, passing it to VipConsumer and any error to DispatchingConsumer; the fragment
 * keeps the subscription through addDisposable.
 */
package app.pageaction

import app.settings.DispatchingConsumer
import app.util.withContext

class PurchaseRequester(private val fragment: WithoutVipFragment) : () -> Unit {
	override fun invoke() {
		fragment.addDisposable(
			fragment.viewModel.fetchUser().withContext(fragment.rootContext)
				.doOnNext(VipConsumer(fragment, 1))
				.doOnError(DispatchingConsumer(fragment, 10))
				.subscribe()
		)
	}
}
