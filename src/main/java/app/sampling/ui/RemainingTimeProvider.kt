/*
 * Formats the view model's remaining milliseconds as text when invoked.
 */
package app.sampling.ui

class RemainingTimeProvider(
    private val viewModel: HealthViewModel
) : Function0<String> {

    override fun invoke(): String {
        return "remainingTime=${viewModel.remainingMillis.value}"
    }
}
